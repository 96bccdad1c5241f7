package unnamed;

import com.lzy.okgo.OkGo;

/**
 * The app's HTTP client: OkGo, set up once in SdkInitializer (timeouts, cache mode, retries) and
 * used through HttpClient.get and HttpClient.post.
 */
public class HttpClient extends OkGo {

    protected HttpClient() {
        super();
    }
}
