package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores the event it receives and answers it with the list converted from the query options'
 * items.
 */
public final class ListResultHandler implements ResultListener2 {
  public final ResultSource source;
  public final QueryOptions options;
  public final ResultConsumer listener;
  public final ResultConverter converter;

  public ListResultHandler(
      ResultSource source,
      ResultConsumer listener,
      ResultConverter converter) {
    this.source = source;
    this.listener = listener;
    this.converter = converter;
    // The options are taken once at construction, so later changes to the request do not reach
    // this handler.
    this.options = (QueryOptions) source.request.options;
  }

  @Override
  public final void handleResult(PlaybackEvent input) {
    List originals = options.items;
    ArrayList dataObjects = converter.convert(source, null, false, "", "", originals, null, null);
    // The second argument to the listener is always null here.
    listener.onResult(dataObjects, null);
  }
}
