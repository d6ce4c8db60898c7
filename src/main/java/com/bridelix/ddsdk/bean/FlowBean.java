/*
 * Gson shape of an info-flow ad response: a list of items, each with a read-only clicked flag
 * recording whether its click was reported.
 */
package com.bridelix.ddsdk.bean;

import java.util.List;

/**
 * 信息流广告数据
 */
public class FlowBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private boolean clicked;//是否已上报点击

        public boolean isClicked() {
            return clicked;
        }
    }
}
