// Stands in for RxHttp 2.x's rxhttp.wrapper.param.RxHttpFormParam: a POST whose parameters go in a
// url-encoded form body.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    RxHttpFormParam(String url) {
        super(url);
    }

    @Override
    Request request(HttpUrl url) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue().toString());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
