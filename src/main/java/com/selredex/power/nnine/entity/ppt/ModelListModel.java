/*
 * Nests DataModel items two levels deep. The top object holds a ThisDataModel, whose classifys
 * list holds ClassifysModel entries that each wrap one DataModel in goods.
 */
package com.selredex.power.nnine.entity.ppt;

import java.util.List;

public class ModelListModel {

    private ThisDataModel data;

    public ThisDataModel getData() {
        return data;
    }

    public void setData(ThisDataModel data) {
        this.data = data;
    }

    public static class ThisDataModel {

        private List<ClassifysModel> classifys;

        public List<ClassifysModel> getClassifys() {
            return classifys;
        }

        public void setClassifys(List<ClassifysModel> classifys) {
            this.classifys = classifys;
        }

        /**
         * An item is reached through getData().getClassifys().get(i).getGoods(), and any step in
         * that chain can be null if its field was never set.
         */
        public static class ClassifysModel {
            private DataModel goods;

            public DataModel getGoods() {
                return goods;
            }

            public void setGoods(DataModel goods) {
                this.goods = goods;
            }
        }
    }
}
