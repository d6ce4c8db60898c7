/*
 * Gson shape of an info-flow video response holding a single item, whose clicked flag can be set
 * once its click has been reported.
 */
package com.bridelix.ddsdk.bean;

/**
 * 信息流视频广告数据
 */
public class FlowVideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean clicked;//是否已上报点击

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }
}
