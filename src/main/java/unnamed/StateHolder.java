package unnamed;

public final class StateHolder {
   public int count;
   public Boolean enabled;
   public AdSettings request;
   public StateObserver listener;
}
