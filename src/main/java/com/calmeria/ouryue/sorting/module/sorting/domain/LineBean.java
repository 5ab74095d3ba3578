/*
 * Holds a list of delivery lines, each with an id, a name and a local selection flag that callers
 * can toggle.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 配送线路列表
 */
public class LineBean {

    /**
     * This class has no setter for it, so it never assigns the list; callers should expect null
     * when nothing has filled it.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 线路，随 Intent 传递，需可序列化
     */
    public static class ResultListBean implements Serializable {

        /**
         * lineId has only a getter while lineName also has a setter, so callers can relabel a line
         * but cannot change its id.
         */
        private String lineId;
        private String lineName;
        /**
         * 仅本地：是否选中
         */
        private boolean choose;

        public String getLineId() {
            return lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
