package com.zalnovio.util;

// An input that can't be calculated; the results are cleared.

public class InputCalculationError extends Exception {

    private final String errorMessage;

    public InputCalculationError(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
