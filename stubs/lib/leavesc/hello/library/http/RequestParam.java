// Stand-in for leavesc.hello.library (not served by any registry): request parameters sent as a JSON object body.
package leavesc.hello.library.http;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParam {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final Map<String, Object> params;

    private RequestParam(Map<String, Object> params) {
        this.params = params;
    }

    public static Builder paramBuilder() {
        return new Builder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public RequestBody getRequestBody() {
        return RequestBody.create(JSON, GSON.toJson(params));
    }

    public static class Builder {

        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder putParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestParam build() {
            return new RequestParam(new LinkedHashMap<>(params));
        }
    }
}
