package unnamed;

import android.net.Uri;
import android.os.IInterface;

import java.util.Map;

public interface ResponseInfo extends IInterface {

    int getCode();

    int getLevel();

    Map getHeaders();

    WrappedObject getWrapper();

    Uri getUri();

    double getRatio();
}
