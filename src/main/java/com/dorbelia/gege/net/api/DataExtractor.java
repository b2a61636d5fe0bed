package com.dorbelia.gege.net.api;

import io.reactivex.functions.Function;

import leavesc.hello.library.http.exception.base.BaseException;
import leavesc.hello.library.http.model.BaseResponseBody;

/**
 * Unwraps the data of a response, failing when the call was not successful or carries no data.
 */
public class DataExtractor<T> implements Function<BaseResponseBody<T>, T> {

    @Override
    public T apply(BaseResponseBody<T> baseResponseBody) throws Exception {
        // Both failure checks throw the same exception type, so callers see only the server's code
        // and message.
        if (!baseResponseBody.isSuccess()) {
            throw new BaseException(baseResponseBody.getCode(), baseResponseBody.getMessage());
        }
        // A successful response with null data still fails, carrying the success code and message.
        if (baseResponseBody.getData() == null) {
            throw new BaseException(baseResponseBody.getCode(), baseResponseBody.getMessage());
        }
        return baseResponseBody.getData();
    }
}
