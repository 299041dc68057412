package com.syronix.yike.scan.model;

/** The check of a scanned code: errNo 0 with the page to open (data may be absent), else errMsg. */
public class SCResult {
    public int errNo;
    public String errMsg;
    public Data data;

    public static class Data {
        public String qrCodeUrl;
    }
}
