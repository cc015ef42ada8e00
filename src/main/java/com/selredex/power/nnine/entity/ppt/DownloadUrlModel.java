/*
 * Data holder whose nested ThisDataModel keeps a single downAddr string. The value is reached
 * through getData().getDownAddr(), and getData returns null until setData has been called.
 */
package com.selredex.power.nnine.entity.ppt;

public class DownloadUrlModel {
    private ThisDataModel data;

    public ThisDataModel getData() {
        return data;
    }

    public void setData(ThisDataModel data) {
        this.data = data;
    }

    public static class ThisDataModel {
        private String downAddr;

        public String getDownAddr() {
            return downAddr;
        }

        public void setDownAddr(String downAddr) {
            this.downAddr = downAddr;
        }
    }
}
