/*
 * Holds one video item as five public strings and supplies three static factories that build fixed
 * lists of these items in code, with no input, file or network access. Each factory makes a new
 * ArrayList and new instances on every call, so callers get independent, mutable lists that they
 * can reorder, trim or edit without affecting later calls. The first factory fills twenty entries
 * with https addresses in img and url and text in title, leaving title2 and time as empty strings.
 * The other two return five entries whose every field is the empty string.
 */
package com.selredex.power.nnine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain data holder with no behaviour beyond its constructor and the static factories. It does
 * not override equals or hashCode, so List.contains, indexOf and remove(Object) match entries by
 * object identity only. Two instances with identical strings therefore count as different items.
 */
public class VideoModel {
    /**
     * All five fields are public and non-final, so any holder of an instance can reassign them at
     * any time, and nothing here validates the new value.
     */
    public String img;
    public String title;
    /**
     * Every shown factory passes the empty string here, so readers of the lists get "" rather than
     * null and can call isEmpty() or length() without a null check.
     */
    public String title2;
    /**
     * Like title2, every factory sets this to "", so code that formats or parses it must accept an
     * empty value.
     */
    public String time;
    /**
     * In getVideos this holds an https address; in getVideos1 and getVideos2 it is "", so code
     * that loads from url must handle an empty address.
     */
    public String url;

    /**
     * Stores each argument unchanged and in order, with no null, blank or format checks, so a null
     * argument is kept and reaches whatever later reads the field. All five parameters are String,
     * so swapped arguments still compile and silently mislabel the item. For example, in the first
     * call of getVideos the first string goes to img, the second to title, the two empty strings
     * to title2 and time, and the last to url.
     */
    public VideoModel(String img, String title, String title2, String time, String url) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.url = url;
    }

    /**
     * Builds twenty entries in a fixed order, so the returned list has size 20. Index 0 is the
     * first add and index 19 is the last, and a caller picking item n by position depends on that
     * order. Adding, removing or reordering add calls shifts every later index.
     */
    public static List<VideoModel> getVideos() {
        // A new list on each call means no state is shared between callers, and repeated calls
        // allocate twenty fresh instances each time.
        List<VideoModel> list = new ArrayList<>();
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4049280564%2C2125809698%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=4a4ba16c46b8415d9c378617ae08b64f",
               "初学者如何制作一个简单的PPT文档？","","","https://vd3.bdstatic.com/mda-qa42gvgvxh1zyw83/cae_h264/1704419731675557622/mda-qa42gvgvxh1zyw83.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435283-0-0-83850614fb27d69b846079b086cfda75&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2483085984&vid=6169249788671797287&klogid=2483085984&abtest=" ));
        // This entry and the next have the same title and the same video path, differing only in
        // their query strings. The list does not deduplicate, so both stay, they occupy indices 1
        // and 2, and the size remains 20.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3566727674%2C1633089393%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=8543b1aa6b82250681732fa0b778597b",
               "PPT制作的关键技巧，快来学习！","","","https://vd3.bdstatic.com/mda-qdmcci22dgvzepm5/cae_h264/1713779594236009466/mda-qdmcci22dgvzepm5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435314-0-0-3b418f8df21fef43a3e0e5e7c8f0108e&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2514498025&vid=15063787096413746314&klogid=2514498025&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4231025023%2C1349638009%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D48A43D72828477E90368D8C60000B023&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=242d87d4aa296afabe0b8b900feaa395",
                "PPT制作的关键技巧，快来学习！","","","https://vd3.bdstatic.com/mda-qdmcci22dgvzepm5/cae_h264/1713779594236009466/mda-qdmcci22dgvzepm5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435335-0-0-2f26c509c017f0fd3460d8b10e09ea2a&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2535868178&vid=15063787096413746314&klogid=2535868178&abtest=101830_1-102148_1-17451_2-3000185_2" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fvideopic.bdstatic.com%2Fhk%2F2306%2F16874513727798763717b6a7029fe088cd27750f76dee2bb2186.jpg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e10f212f38d3d6a375aa69f4c44101bb",
                "制作PPT的10个技巧","","","https://vd3.bdstatic.com/mda-pfmpc0fmpxdvvvrt/cae_h264/1687451551660171922/mda-pfmpc0fmpxdvvvrt.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435359-0-0-5f09f373d965c9dbb13783209d01959e&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2559235898&vid=3557857218216176424&klogid=2559235898&abtest=101830_1-102148_1-17451_2-3000185_2" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3001113077%2C2149686428%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=3e615450edc9206fd75c49df2bd17122",
               "ppt怎么制作？最详细教程，一看即会","","","https://vd3.bdstatic.com/mda-pjdn855r5cgysthm/cae_h264/1697331005441379192/mda-pjdn855r5cgysthm.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435379-0-0-528a51b6dcf80523b14a600edc063478&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2579725073&vid=10024913996446872931&klogid=2579725073&abtest=101830_1-102148_1-17451_2-3000185_2" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3079580892%2C397552259%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D5A8434624D0EECC81E7998CE0000F0B1&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=5c5a28e3a32f903038636790b2f95e53",
                "PPT制作技巧培训，轻松掌握","","","https://vd3.bdstatic.com/mda-qe93we6v8kdefd5d/cae_h264/1715316630115438078/mda-qe93we6v8kdefd5d.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435406-0-0-f50610cbe86903b86c554263eda364d0&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2606167139&vid=8941709676240323236&klogid=2606167139&abtest=101830_1-102148_1-17451_2-3000185_2" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3854807392%2C203507476%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D48A63572114E454D10D0DDCE010070B1&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=c8271537841946bfb028f2cd35137e6a",
               "如何制作出精美的PPT？","","","https://vd3.bdstatic.com/mda-qbqwfyrkbizi916c/cae_h264/1708896707268730310/mda-qbqwfyrkbizi916c.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435427-0-0-0261f27e65aeecfa13cbc695d9b03753&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2627248550&vid=1683128902809699639&klogid=2627248550&abtest=101830_1-102148_1-17451_2-3000185_2" ));
        // This call splits its arguments over three lines; the order is still img, title, title2,
        // time, url, so the address on the last line is the url argument.
        list.add(new VideoModel("https://vd3.bdstatic.com/mda-qbqwfyrkbizi916c/cae_h264/1708896707268730310/mda-qbqwfyrkbizi916c.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435427-0-0-0261f27e65aeecfa13cbc695d9b03753&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2627248550&vid=1683128902809699639&klogid=2627248550&abtest=101830_1-102148_1-17451_2-3000185_2",
                "如何制作高质量PPT课件？技巧与要点分享","",
                "","https://vd3.bdstatic.com/mda-qcc4cg59rxn4xb4y/cae_h264/1710300142174115117/mda-qcc4cg59rxn4xb4y.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435451-0-0-f8a8f8dc7d73354c8112e440608d7483&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2651759834&vid=17603153671868695971&klogid=2651759834&abtest=" ));
        // Like most entries here, this one leaves title2 and time empty and carries its display
        // text only in title.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Ffeed789af72b5d5b0e214e21cf59dc5f.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=500da8abdd7bac445d019ad92c7e00f1",
               "简单易学的超实用PPT制作小技巧，图片这样展示，让人眼前一亮","","","https://vd3.bdstatic.com/mda-km8fj1cpzewtj7n6/cae_h264_nowatermark/1607483619/mda-km8fj1cpzewtj7n6.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435479-0-0-f594aba7a3444d714b674d92787ef543&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2678914869&vid=1977553222449329633&klogid=2678914869&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fbc6d3ea20138bd21f14f7c681a917fd4.png&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=87888db3bf3f62bd85800a629dca0f06",
               "一些不起眼但又非常的实用的PPT制作技巧","","","https://vd3.bdstatic.com/mda-kitgatt6y9cr9h5s/v1-cae/mda-kitgatt6y9cr9h5s.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435501-0-0-3390f0d7808ed9ab693eff928e63009b&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2701833141&vid=4860485924312209468&klogid=2701833141&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3424783016%2C3363757893%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=2e10c407f512438f8ce36c0163be9ef7",
                "这些PPT制作技巧，哪个公司文员都得掌握好","","","https://vd3.bdstatic.com/mda-pc91ns2zyvdne9t5/cae_h264/1678689565607894860/mda-pc91ns2zyvdne9t5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435521-0-0-fadc4e382099e58858306fcf6d7b9ad5&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2721690530&vid=10765759359704609416&klogid=2721690530&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fb2211e789c414f8e2f56c1a89d163e2a.png&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=27508a973981c9f3fffbe14769887fa1",
               "9个PPT制作技巧，教你快速玩转PPT","","","https://vd3.bdstatic.com/mda-kjdmyn1h2cqa41sm/v1-cae/mda-kjdmyn1h2cqa41sm.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435543-0-0-ffde96f5fca2db97799ae615aa6c22df&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2743853715&vid=3610177384538472243&klogid=2743853715&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fb8da62e7a1979c2527e3df5ac34acaf3.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d144822ea29d6152354fe0582f586128",
               "PPT制作的五个要素","","","https://vd3.bdstatic.com/mda-mfc7g157gydk3iem/cae_h264_nowatermark/1623561623039128026/mda-mfc7g157gydk3iem.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435563-0-0-cdae3095d6dd7264873bd318c8d2160c&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2763695660&vid=13425100086447499147&klogid=2763695660&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=https%3A%2F%2Fpic.rmb.bdstatic.com%2Fbjh%2Fbeautify%2F68f4212d30fe980306b38290de377e55.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d27c6e9b4c36431f0dae4fc0f4a41d2a",
               "电脑ppt怎么制作","","","https://vd3.bdstatic.com/mda-pi3ibqsgucw70n6z/cae_h264/1693873507194092036/mda-pi3ibqsgucw70n6z.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435583-0-0-2e4d973e36b94cb40e8cc218959ef843&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2783583840&vid=8314449470924328063&klogid=2783583840&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fvideopic.bdstatic.com%2Fhk%2F2305%2F16844599498599813717b6a7029fe088cd27750f76dee2bb2307.jpg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=177f281d772b6f1bf7e5dbf193bc410a",
               "让你做出精美的PPT演示的技巧","","","https://vd3.bdstatic.com/mda-pei26153pbawqq6a/cae_h264/1684623598193163573/mda-pei26153pbawqq6a.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435615-0-0-034d342fe89e7d7cc9867a6e2a842f11&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2815001970&vid=5091371297328481991&klogid=2815001970&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4143828054%2C3911549995%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D7BA434629F4269495ECDD0CF0000D0B2&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=f332305f35541b3216111dc38a03314a",
                "PPT制作技巧：步骤概要","","","https://vd3.bdstatic.com/mda-qawkz0yu9jqd8cuh/cae_h264/1706796583926405944/mda-qawkz0yu9jqd8cuh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435638-0-0-7d552ac2626ed1bde4e536e1b25a2d64&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2838399867&vid=5297753249685797366&klogid=2838399867&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3760691207%2C302552242%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=8374d223dce8ff26df23ba5644fe58a9",
               "如何制作ppt？PPT制作技巧：从内容到视觉设计的全面指南","","","https://vd3.bdstatic.com/mda-qagmgmmkiu9wgjvs/cae_h264/1705504573606199312/mda-qagmgmmkiu9wgjvs.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435667-0-0-cbb7a4f9e0fc2f4775f773b17db9dbc5&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2867692835&vid=14352745962645545211&klogid=2867692835&abtest=" ));
        // The url string starts on its own line, but it is still the fifth argument.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D154171251%2C2577726764%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D34F1EA321C787C8855E795F10300503D&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=1df6c7f8267837495057f7a14226e9d7",
                "PPT使用基础教程分享：打造精美幻灯片的技巧","","",
                "https://vd3.bdstatic.com/mda-qdeci0876je5dxhq/cae_h264/1713171134179467999/mda-qdeci0876je5dxhq.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435694-0-0-081c6278f076cbccce66d9cd15c3f85f&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2894284762&vid=11857041275538705487&klogid=2894284762&abtest=101830_1-102148_1-17451_2-3000185_2" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3302053407%2C2816463961%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D80704F3019824D4D485CECD90100F0B1&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=6524322cf994c398de8d94ff0b48d8c5",
                "PPT制作规范与技巧，打造精美ppt！","","","https://vd3.bdstatic.com/mda-pmtdikyat3ai9b6y/cae_h264/1703780898252269208/mda-pmtdikyat3ai9b6y.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435737-0-0-1c17d3f87a218bbc77e3ae6100d12009&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2936886159&vid=6369696041102623004&klogid=2936886159&abtest=" ));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4287795890%2C2274276503%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=93df00ff5d834b8fa4c770877ddc3c88",
                "第一次做ppt怎么做？ppt制作方法讲解，你值得一看！","","",
                "https://vd3.bdstatic.com/mda-pjbsfttpzqbe93jb/cae_h264/1697175447077765094/mda-pjbsfttpzqbe93jb.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1720435767-0-0-ff8c778a2f53ddf2ff24206516605cab&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=2967471376&vid=14227803253724373619&klogid=2967471376&abtest="));
        // Returns the list itself, not a copy or an unmodifiable view, so the caller owns it and
        // may add or remove entries.
        return list;

    }

    /**
     * Returns five entries in which all fields are the empty string rather than null. A caller
     * gets items that it can count and iterate safely, but each has no text and no address to
     * load. The size is 5 on every call.
     */
    public static List<VideoModel> getVideos1() {
        List<VideoModel> list = new ArrayList<>();
        // Each add constructs its own instance, so assigning a field on one entry leaves the other
        // four unchanged even though they start with equal content.
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        // The caller receives the mutable ArrayList directly and may fill or replace the empty
        // entries in place.
        return list;

    }

    /**
     * Produces the same shape as getVideos1, five all-empty entries, but as separate objects.
     * Because equals is not overridden, an entry from this list never equals one from getVideos1,
     * even though every field matches.
     */
    public static List<VideoModel> getVideos2() {
        List<VideoModel> list = new ArrayList<>();
        // Every field here is "", so any code that tells items apart by title or url sees all five
        // as identical and only position or identity separates them.
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        list.add(new VideoModel("", "", "", "",""));
        // Returns the freshly built list; later changes made by the caller do not affect the
        // result of the next call.
        return list;


    }
}
