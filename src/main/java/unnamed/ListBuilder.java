package unnamed;

/** A list that items were collected into; FixedList is the one kind. */
public interface ListBuilder {
    int size();
}
