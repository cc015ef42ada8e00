/*
 * Supplies a fixed list of article entries, each with a title, a des label, a cover image URL and
 * a target URL. The constructor is private and the fields are final, so getModels is the only way
 * to get instances and none can change afterwards. Each call builds the whole list again from
 * literals.
 */
package com.selredex.power.nnine.entity;

import java.util.ArrayList;
import java.util.List;

public class Main1TeachingModel {

    private final String title;
    private final String des;
    private final String cover;
    private final String url;

    /**
     * All four parameters are Strings, so the compiler cannot catch a swapped argument; each call
     * in getModels must pass title, des, cover, url in this order.
     */
    private Main1TeachingModel(String title, String des, String cover, String url) {

        this.title = title;
        this.des = des;
        this.cover = cover;
        this.url = url;
    }

    /**
     * Returns ten entries in insertion order, so get(0) is the first entry added and get(9) the
     * last.
     */
    public static List<Main1TeachingModel> getModels() {

        // A new ArrayList is made on every call, so a caller that sorts, removes or adds items
        // does not change what the next call returns. The entries inside are immutable, so sharing
        // them between lists is harmless.
        List<Main1TeachingModel> models = new ArrayList<>();

        models.add(new Main1TeachingModel("学会这 3 个大招，让 PPT 中的图片 “活” 起来！",
                "WPS办公助手",
                "http://mmbiz.qpic.cn/mmbiz_jpg/68AOYQrABEANNcalpYcticNibaEgUcROdWL3YicYKOyjYpOeKIhsBEBEakEOwFOyhxrhiae2s3F2Ze895XaibQABzmg/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/BfxAMwIoBWvsVZU-1WDfKw"));
        models.add(new Main1TeachingModel("神舟十二号的PPT修改来了，封面太好看了！",
                "作者甲",
                "http://mmbiz.qpic.cn/mmbiz_jpg/vsj6gMVg9HJOyUKeFa0bh6ibbQ5WGXw7U20J0lKOvzfTnZFiclDObibRmSx426pladpI4D3tPrbjicTY8F8mggzs9A/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/8i1O1KIOgnEXfCDgUkBK8w"));
        models.add(new Main1TeachingModel("PPT中图表超级多，该怎么办？",
                "作者甲",
                "http://mmbiz.qpic.cn/mmbiz_jpg/vsj6gMVg9HKEhrfUKGAu6GfLrLtEfBYM8s9icLhDlZyNHHCdiaVAul2cUA5nFAyKib4ruUNKJRtYgncHWwcM0S5KQ/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/PTlO2Mp7XdZZjcz2GXHzdQ"));
        models.add(new Main1TeachingModel("哇，这份国潮PPT，实在太惊艳了！",
                "作者乙",
                "http://mmbiz.qpic.cn/mmbiz_jpg/efPFUoUkw7EE7KsmuO6I2RiaFy25m2Ag0AyKVU5z4HnWge2P1vy20Tx21uJ5e15Fp7iaNSMXyyiaoj8Z0PIUjoiamQ/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/fIinUmqSsEE89kX4-dyxXw"));
        models.add(new Main1TeachingModel("微软官方更新的PPT素材，让我太惊喜了！",
                "作者甲",
                "http://mmbiz.qpic.cn/mmbiz_jpg/vsj6gMVg9HLibhib4wEVtluLtwhRtO3HxUam8L2Ds4mUEJKT4icgk8LgBtibCS7uwSVicQYdwpHhrrBgvWDF03rpXpg/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/VTdYe7AhuyoptUGsxaIrew"));
        models.add(new Main1TeachingModel("PPT中的地图，怎么排版才好看？",
                "作者丙",
                "https://mmbiz.qpic.cn/mmbiz_png/HvhdY1Fv6EPgYdciag86ctdic7p5c4L1jhm6fKBmiaTjcnQHExMEwIdZce0M3tAODQ5KtFpSacolFWs1QZjNFP4Ng/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/isah9BswBnydb4pv9rV2JA"));
        models.add(new Main1TeachingModel("PPT图片超多，不让对齐怎么办？",
                "作者甲",
                "http://mmbiz.qpic.cn/mmbiz_jpg/vsj6gMVg9HLEJ8nMgGicD7bSWLaNQwAuF4D9YV7oxDLt8IzYTnSwhGELdT3dUgY1Rr19xTlkzvcoOFPibKwfcMhA/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/l9I5gkQ3XiForAYcTuzmRw"));
        models.add(new Main1TeachingModel("两款好看不俗气的PPT首页设计，三分钟就能做好！",
                "作者丁",
                "https://mmbiz.qpic.cn/mmbiz_png/5SXl9ia4nsEmchQGymf39PacbXuMHYheb9HnkibdIcCSvfqmIibqZPlb5BmZDaZL8V3caEjOLibrMT0Iv91XOtF09A/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/WKr8YuV2mBb2W-TFen5RCA"));
        models.add(new Main1TeachingModel("PPT高效排版技巧",
                "作者戊",
                "https://mmbiz.qpic.cn/mmbiz_png/OwXFGNcRgwKGPRNuqNycXXR1GGZiaFWaibYQxWczqLwgGTwphK4JTib3U691XvN03P8XUI2OJOL4AHibarC3TAyPOw/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/rSe1ud4Wt4d9D1SYTZ0LpA"));
        models.add(new Main1TeachingModel("PPT 的配色如何变“高级”？学会这招，可能一秒就能搞定",
                "WPS办公助手",
                "http://mmbiz.qpic.cn/mmbiz_jpg/68AOYQrABEBKC9gDTXicnNCxuknrjTnlre9qjaiaPCMEVuPEcq3sPxG2bic9UL5VHcKC6dMuw4ZIHpM3uIGZ9AdLA/640?wx_fmt=png",
                "https://mp.weixin.qq.com/s/Az1dHMPsdgIBEB4uq4tCOw"));
        // Hands the caller ownership of this list; nothing here keeps a reference to it.
        return models;
    }

    public String getCover() {
        return cover;
    }

    public String getDes() {
        return des;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
