/*
 * Pairs a string id with a display title and builds a fixed catalogue of twenty such pairs.
 * getModels creates a new ArrayList on each call, so callers may change the returned list freely.
 * Unlike the teaching entries, the constructor is public, so other code can also create pairs.
 */
package com.selredex.power.nnine.entity;

import java.util.ArrayList;

public class Main2TypeModel {

    private final String id;
    private final String title;

    public Main2TypeModel(String id, String title) {
        this.id = id;
        this.title = title;
    }


    /**
     * The ids are not contiguous, so list position and id differ: index 0 holds id "5", and index
     * 2 holds "8", not "7". Look items up by getId rather than by position.
     */
    public static ArrayList<Main2TypeModel> getModels() {
        ArrayList<Main2TypeModel> list = new ArrayList<>();
        list.add(new Main2TypeModel("5", "金融融资"));
        list.add(new Main2TypeModel("6", "毕业答辩"));
        list.add(new Main2TypeModel("8", "旅游风景"));
        list.add(new Main2TypeModel("9", "述职报告"));
        list.add(new Main2TypeModel("10", "年会颁奖"));
        list.add(new Main2TypeModel("11", "节日典礼"));
        list.add(new Main2TypeModel("13", "教育培训"));
        list.add(new Main2TypeModel("14", "卡通相册"));
        list.add(new Main2TypeModel("17", "假期作业"));
        list.add(new Main2TypeModel("18", "季节节气"));
        list.add(new Main2TypeModel("19", "新年新春"));
        list.add(new Main2TypeModel("20", "安全消防"));
        list.add(new Main2TypeModel("21", "医疗护理"));
        list.add(new Main2TypeModel("22", "清新文艺"));
        list.add(new Main2TypeModel("23", "营销策划"));
        list.add(new Main2TypeModel("26", "产品介绍"));
        list.add(new Main2TypeModel("27", "音乐乐器"));
        list.add(new Main2TypeModel("28", "酒店餐饮"));
        list.add(new Main2TypeModel("30", "职业生涯"));
        list.add(new Main2TypeModel("32", "环保公益"));
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
