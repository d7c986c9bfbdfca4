/*
 * Stand-in for the maker's framework: failed results with their code and message.
 */
package com.zennerix.warcar.utils.response;

public final class ResultModelFactory {

    private ResultModelFactory() {
    }

    public static <T> ResultModel<T> FAILED400(String message) {
        return new ResultModel<>(400, message);
    }

    public static <T> ResultModel<T> FAILED500(String message) {
        return new ResultModel<>(500, message);
    }
}
