/*
 * Holds the game's fixed tables as static arrays of small record classes (crops, trees, animals,
 * processing recipes, upgrades, ranks, daily missions and achievements), plus stateless helpers
 * that read them. The record arrays are built first at class load. A static block then flattens
 * them into one name-to-sell-price map, so every item name a crop, tree, animal or recipe yields
 * can be priced by a single lookup. Season membership is stored as letters inside each crop or
 * tree season string and decoded against the shared season letter table. The remaining methods map
 * a level to a rank title or an experience threshold, and a crop name to a pest name or a risk
 * flag.
 */
package com.welrano.farmer;

import java.util.HashMap;
import java.util.Map;

// بيانات اللعبة الثابتة: المحاصيل والأشجار والحيوانات والتصنيع والأسعار والترقيات
public class D {

    /**
     * These four item names are the same text the static block keys into PRICE with literal
     * strings, so looking up any of these constants finds its fixed price; if one side changed
     * without the other, the lookup would return null.
     */
    public static final String DIESEL = "سولار";
    public static final String FEED = "علف";
    public static final String FERT = "سماد كيماوي";
    public static final String MANURE = "سماد بلدي";

    // الفصول (حروف تسكن داخل بيانات المحاصيل)
    public static final String[] SEASONS = {"الربيع", "الصيف", "الخريف", "الشتاء"};
    /**
     * Letter i stands for SEASONS[i], and crop and tree season strings are built from these
     * letters, so both arrays must keep the same length and order; seasonNames loops over exactly
     * four of them.
     */
    public static final char[] SEASON_CH = {'r', 's', 'a', 'w'};

    // الطقس (كود -> اسم)
    public static final String[] WEATHER = {"صحو", "غائم", "مطر", "حر شديد", "رياح قوية", "صقيع", "عاصفة"};

    public static class Crop {
        /**
         * Fields are public and not final, so any code can edit a shared entry; PRICE copies the
         * price once at class load, so a later edit here does not reach PRICE.
         */
        public String name; public String seasons; public int days, seed, yield, price, lvl;
        /**
         * Arguments go in order name, season letters, days, seed, yield, price, level; the first
         * entry, for example, sets days 3, seed 20, yield 15, price 5 and level 1.
         */
        Crop(String n, String s, int d, int seed, int y, int p, int l) { name=n; seasons=s; days=d; this.seed=seed; yield=y; price=p; lvl=l; }
    }
    /**
     * Array order is not level order, since some later entries have lower levels than earlier
     * ones, so selecting crops by level means comparing lvl rather than relying on index.
     */
    public static final Crop[] CROPS = {
        new Crop("فجل","rsaw",3,20,15,5,1), new Crop("جرجير","raw",3,25,15,6,1),
        new Crop("خس","raw",4,40,18,7,2), new Crop("سبانخ","aw",4,45,18,8,2),
        new Crop("برسيم","aw",6,60,30,7,3), new Crop("شبت","raw",4,35,16,9,3),
        new Crop("كزبرة","raw",4,40,15,10,3), new Crop("بصل","w",8,120,22,13,4),
        new Crop("بقدونس","rsaw",4,35,16,9,4), new Crop("جزر","aw",6,80,20,12,5),
        new Crop("فول","aw",8,130,20,17,5), new Crop("ثوم","w",9,150,18,24,6),
        new Crop("بطاطس","aw",7,180,22,16,6), new Crop("قمح","aw",10,200,25,14,7),
        new Crop("شعير","aw",9,170,24,13,7), new Crop("عدس","w",9,150,18,22,8),
        new Crop("حمص","w",9,160,18,24,8), new Crop("ذرة","rs",8,150,30,11,9),
        new Crop("طماطم","rsa",8,200,26,15,9), new Crop("خيار","rs",6,150,22,13,10),
        new Crop("باذنجان","rs",8,170,22,14,10), new Crop("فلفل","rs",8,180,20,20,11),
        new Crop("كوسة","rs",6,140,22,13,11), new Crop("بامية","s",7,170,16,30,12),
        new Crop("ملوخية","rs",5,90,16,17,12), new Crop("بطيخ","rs",9,260,30,10,13),
        new Crop("شمام","rs",9,240,26,12,13), new Crop("فراولة","aw",9,350,16,40,14),
        new Crop("قطن","rs",12,300,20,45,15), new Crop("أرز","s",12,280,26,18,16),
        new Crop("قصب السكر","rs",14,400,40,13,18), new Crop("بنجر","aw",10,250,35,11,19),
        new Crop("فول سوداني","rs",10,260,18,42,20), new Crop("سمسم","s",10,240,14,60,22),
        new Crop("عباد الشمس","rs",10,230,16,48,24), new Crop("نعناع","rsaw",5,90,14,28,26),
        new Crop("هليون","aw",10,420,12,75,30), new Crop("كرنب","aw",7,150,20,18,13),
        new Crop("قرنبيط","aw",8,180,18,22,14), new Crop("بروكلي","aw",8,190,18,24,15),
        new Crop("لوبيا","rs",8,120,22,12,16), new Crop("فاصوليا","rs",8,130,20,15,17),
        new Crop("بازلاء","w",8,140,20,18,18), new Crop("ترمس","w",10,160,18,26,20),
        new Crop("حلبة","w",7,100,16,30,21), new Crop("كمون","w",9,170,14,40,23),
        new Crop("شمر","w",9,170,14,42,25), new Crop("ينسون","w",9,180,13,45,27),
        new Crop("بطاطا","aw",8,200,22,20,28), new Crop("قرع العسل","a",10,220,30,14,29),
        new Crop("كركديه","rs",10,240,14,55,32), new Crop("كتان","s",11,230,16,50,34),
        new Crop("دخن","s",9,160,24,12,36), new Crop("ذرة رفيعة","s",10,170,26,13,38),
        new Crop("ريحان","rs",5,80,12,35,40), new Crop("زعتر","rsaw",6,90,12,38,42),
        new Crop("خردل","s",8,150,15,44,45), new Crop("بصل أخضر","raw",4,30,16,8,2),
        new Crop("سلق","aw",5,50,16,11,8), new Crop("لفت","aw",6,70,18,12,9),
        new Crop("كرفس","aw",6,80,16,14,10), new Crop("فلفل حار","rs",8,190,18,26,12),
        new Crop("خرشوف","aw",9,260,14,45,26), new Crop("قلقاس","s",9,210,24,15,31),
        new Crop("شوفان","aw",9,170,24,13,33), new Crop("ميرمية","rsaw",6,100,12,42,44),
        new Crop("إكليل الجبل","rsaw",7,110,12,46,46), new Crop("كركم","s",11,280,12,70,47),
        new Crop("زنجبيل","s",12,300,12,75,48), new Crop("لافندر","rs",8,200,10,85,49),
        new Crop("فول صويا","rs",9,220,20,35,50), new Crop("كينوا","aw",10,320,12,80,52)
    };

    public static class Tree {
        /**
         * per is declared last but is set fifth by the constructor, between cost and price.
         */
        public String name, fruit, seasons; public int bear, cost, price, lvl; public int per;
        /**
         * Argument order is name, fruit, bear, cost, per, price, level, seasons; the first tree
         * gets bear 20, cost 1200, per 40, price 15, level 5 and season "a". Unlike Crop, the
         * season string comes last.
         */
        Tree(String n,String f,int b,int c,int pe,int pr,int l,String s){name=n;fruit=f;bear=b;cost=c;per=pe;price=pr;lvl=l;seasons=s;}
    }
    /**
     * Each tree's season string holds one or two letters, and PRICE keys trees by fruit name
     * rather than tree name.
     */
    public static final Tree[] TREES = {
        new Tree("نخلة","بلح",20,1200,40,15,5,"a"), new Tree("شجرة برتقال","برتقال",16,600,50,8,6,"w"),
        new Tree("شجرة ليمون","ليمون",14,500,45,9,6,"s"), new Tree("شجرة مانجو","مانجو",24,900,40,20,8,"s"),
        new Tree("شجرة عنب","عنب",14,450,45,14,9,"s"), new Tree("شجرة زيتون","زيتون",20,700,35,22,10,"a"),
        new Tree("شجرة رمان","رمان",16,600,35,18,11,"a"), new Tree("شجرة جوافة","جوافة",14,450,50,10,12,"a"),
        new Tree("شجرة تين","تين",12,400,40,17,13,"s"), new Tree("شجرة مشمش","مشمش",14,500,38,19,14,"r"),
        new Tree("شجرة خوخ","خوخ",14,500,38,18,15,"s"), new Tree("شجرة تفاح","تفاح",18,650,40,17,16,"a"),
        new Tree("شجرة موز","موز",10,350,60,12,17,"rs"), new Tree("شجرة كمثرى","كمثرى",16,600,36,16,18,"a"),
        new Tree("شجرة تين شوكي","تين شوكي",12,300,50,10,19,"s"), new Tree("شجرة برقوق","برقوق",15,550,40,16,21,"s"),
        new Tree("شجرة كرز","كرز",16,700,35,24,24,"r"), new Tree("شجرة توت","توت",12,400,45,13,26,"r"),
        new Tree("شجرة لوز","لوز",18,800,30,40,28,"a"), new Tree("شجرة عين جمل","عين جمل",20,1000,28,55,32,"a"),
        new Tree("شجرة باباظ","باباظ",12,700,45,22,34,"rs"), new Tree("شجرة جريب فروت","جريب فروت",16,750,40,18,36,"w"),
        new Tree("شجرة سدر","نبق",14,500,40,20,38,"a"), new Tree("شجرة خروب","خروب",18,900,30,32,40,"a"),
        new Tree("شجرة فستق","فستق",22,1500,25,80,42,"a")
    };

    public static class Animal {
        /**
         * feed and perDay are doubles so that fractional daily amounts such as 0.5 or 0.12 are
         * kept exactly as written.
         */
        public String name, plural, product, sfx; public int price, lvl, prodPrice, sell; public double feed, perDay;
        /**
         * Argument order is name, plural, price, level, feed, product, perDay, prodPrice, sell,
         * sfx; the first animal gets price 100, level 1, feed 0.5, perDay 0.8, prodPrice 4 and
         * sell 70.
         */
        Animal(String n,String pl,int p,int l,double f,String pr,double pd,int pp,int s,String sfx){name=n;plural=pl;price=p;lvl=l;feed=f;product=pr;perDay=pd;prodPrice=pp;sell=s;this.sfx=sfx;}
    }
    /**
     * PRICE keys these entries by product name using prodPrice, and several product names reappear
     * as recipe inputs, which links this table to RECIPES.
     */
    public static final Animal[] ANIMALS = {
        new Animal("دجاجة","الدجاج",100,1,0.5,"بيض",0.8,4,70,"chicken"), new Animal("بطة","البط",150,2,0.6,"بيض بط",0.6,6,110,"duck"),
        new Animal("أرنب","الأرانب",120,2,0.5,"أرانب صغيرة",0.15,40,80,"rabbit"), new Animal("خروف","الأغنام",1500,3,4.0,"صوف",0.5,60,1100,"sheep"),
        new Animal("ماعز","الماعز",1200,3,3.0,"لبن ماعز",2,14,900,"goat"), new Animal("حمامة","الحمام",80,3,0.3,"زغاليل",0.12,45,55,"pigeon"),
        new Animal("حمار","الحمير",3000,4,5,"أجرة نقل",25,1,2200,"donkey"), new Animal("بقرة","الأبقار",6000,5,10,"لبن",8,12,4500,"moo"),
        new Animal("خلية نحل","خلايا النحل",800,6,0.5,"عسل",0.5,60,600,"bee"), new Animal("جاموسة","الجاموس",9000,8,12,"لبن جاموسي",7,18,7000,"buffalo"),
        new Animal("حوض سمك","أحواض السمك",400,10,1,"سمك",0.8,35,300,"fish"), new Animal("حصان","الخيول",15000,12,10,"أجرة ركوب",90,1,12000,"horse"),
        new Animal("جمل","الجمال",20000,15,12,"لبن إبل",4,45,16000,"camel"), new Animal("ديك رومي","الرومي",900,17,1.5,"بيض رومي",0.4,25,650,"turkey"),
        new Animal("أوزة","الأوز",700,19,1.2,"بيض أوز",0.35,30,500,"goose"), new Animal("سمانة","السمان",200,21,0.2,"بيض سمان",0.9,12,140,"quail"),
        new Animal("أرنب أنجورا","الأرانب الأنجورا",600,23,0.4,"صوف أنجورا",0.3,120,450,"angora"), new Animal("نعامة","النعام",5000,25,4.0,"بيض نعام",0.12,350,4000,"ostrich"),
        new Animal("طاووس","الطواويس",8000,27,2.0,"ريش طاووس",0.25,180,6500,"peacock")
    };

    public static class Recipe {
        /**
         * inN and outN are unit counts for one run, and price is the sell price stored in PRICE
         * for the output name.
         */
        public String in, out, sfx; public int inN, outN, price, lvl;
        /**
         * Argument order is input, input count, output, output count, price, level, sfx; the first
         * recipe turns 10 input units into 25 output units, priced 3 each and unlocked at level 3.
         */
        Recipe(String i,int iN,String o,int oN,int p,int l,String s){in=i;inN=iN;out=o;outN=oN;price=p;lvl=l;sfx=s;}
    }
    /**
     * Inputs are matched by name against crop names, tree fruits, animal products or another
     * recipe's output, so recipes can chain: the third recipe's output is the fourth recipe's
     * input. The first two recipes share one output name, so they collapse into a single PRICE
     * entry.
     */
    public static final Recipe[] RECIPES = {
        new Recipe("برسيم",10,"علف",25,3,3,"grind"), new Recipe("ذرة",10,"علف",18,3,9,"mix"),
        new Recipe("قمح",10,"دقيق",8,25,7,"mill"), new Recipe("دقيق",5,"عيش بلدي",12,6,7,"bread"),
        new Recipe("لبن",10,"جبنة",3,60,5,"cheese"), new Recipe("لبن",12,"زبدة",2,90,5,"butter"),
        new Recipe("زبدة",3,"سمنة",2,150,6,"cook"), new Recipe("طماطم",10,"صلصة",6,28,9,"stove"),
        new Recipe("عنب",10,"عصير عنب",8,22,9,"juice"), new Recipe("زيتون",10,"زيت زيتون",3,120,10,"oil"),
        new Recipe("قصب السكر",20,"عسل أسود",5,70,18,"syrup"), new Recipe("بلح",10,"تمر معبأ",9,28,5,"dates"),
        new Recipe("خيار",10,"مخلل",8,24,10,"pickle"), new Recipe("صوف",5,"غزل صوف",4,110,3,"yarn"),
        new Recipe("بيض",30,"صندوق بيض",1,150,1,"eggbox"), new Recipe("فراولة",8,"مربى فراولة",6,70,14,"jam"),
        new Recipe("بنجر",20,"سكر",4,60,19,"sugar"), new Recipe("عباد الشمس",10,"زيت عباد الشمس",3,110,24,"sunoil"),
        new Recipe("عسل",10,"شمع عسل",2,150,8,"wax"), new Recipe("عنب",12,"زبيب",6,30,10,"raisin"),
        new Recipe("بلح",15,"دبس بلح",5,45,12,"dibs"), new Recipe("لبن جاموسي",10,"جبنة قريش",4,40,8,"qareesh"),
        new Recipe("لبن ماعز",8,"جبنة ماعز",3,50,9,"goatcheese"), new Recipe("رمان",12,"دبس رمان",4,60,14,"dibs2"),
        new Recipe("قطن",10,"غزل قطن",5,90,16,"spincotton"), new Recipe("كتان",10,"غزل كتان",4,100,34,"spinflax"),
        new Recipe("تفاح",12,"خل تفاح",6,35,16,"vinegar")
    };

    // سعر بيع موحّد لكل عنصر (اسم -> سعر)
    public static final Map<String,Integer> PRICE = new HashMap<String,Integer>();
    static {
        // Static initializers run in text order, so CROPS through RECIPES already exist here;
        // moving this block above them would make it iterate over null arrays. Each later put
        // overwrites an equal key, so the last table to name an item sets its price.
        for(Crop c:CROPS) PRICE.put(c.name, c.price);
        for(Tree t:TREES) PRICE.put(t.fruit, t.price);
        for(Animal a:ANIMALS) PRICE.put(a.product, a.prodPrice);
        // Both recipes with the same output store price 3 under that key, and the fixed entries
        // below store 3 again, so their order changes nothing for that name.
        for(Recipe r:RECIPES) PRICE.put(r.out, r.price);
        // These puts run last, so they win over any earlier entry with the same name; several of
        // these keys are the constants declared at the top of the class.
        PRICE.put("سمك نيل",25); PRICE.put("علف",3); PRICE.put("سماد كيماوي",40);
        PRICE.put("سولار",12); PRICE.put("سماد بلدي",6);
    }

    // قاعدة الترقيات (id -> اسم/وصف/سعر/مستوى/رنة)
    public static class Up { public String id,name,desc,sfx; public int price,lvl;
        /**
         * Argument order is id, name, description, price, level, sfx; the first upgrade costs 6000
         * and unlocks at level 4.
         */
        Up(String i,String n,String d,int p,int l,String s){id=i;name=n;desc=d;price=p;lvl=l;sfx=s;} }
    /**
     * Each id appears exactly once, so an id picks out one entry; the level values are not sorted,
     * so array position says nothing about unlock order.
     */
    public static final Up[] UPS = {
        new Up("pump","ماكينة ري","تقلل طاقة السقي إلى النصف",6000,4,"pump"),
        new Up("sprayer","مرشة مبيدات","تقلل طاقة رش المبيدات",3500,5,"spray"),
        new Up("tractor","جرار زراعي","يحرث بطاقة أقل ويستهلك سولار وبيتهلك مع الاستخدام",25000,6,"tractor"),
        new Up("silo","صومعة تخزين","تحمي مخزونك من التلف والسرقة وتضيف 5 بالمية لسعر البيع عند البيع بالجملة",15000,7,"silo"),
        new Up("truck","سيارة نقل","تزود أسعار بيعك 5 بالمية",30000,8,"truck"),
        new Up("coop","عضوية الجمعية الزراعية","تخفض أسعار الشراء 10 بالمية",5000,9,"lock"),
        new Up("well","بئر ارتوازي","الأرض تحتفظ بالماء مدة أطول",20000,10,"drill"),
        new Up("dog","كلب حراسة","يقلل خطر السرقة والذئاب",2500,5,"unlock"),
        new Up("scare","فزاعة وشباك","تقلل خطر الغربان والجراد",1800,4,"net"),
        new Up("drip","ري بالتنقيط","الأرض تحتاج ماء أقل",40000,12,"sprinkler"),
        new Up("greenhouse","صوبة زراعية","تسمح بزراعة أي محصول في أي موسم وتحمي من الصقيع",50000,14,"build"),
        new Up("harvester","حصادة","تحصد بطاقة أقل",60000,15,"engine"),
        new Up("solar","ألواح طاقة شمسية","تخفض تكلفة السولار 50 بالمية",35000,16,"good"),
        new Up("boat","قارب صيد","يضاعف صيدك من النيل",12000,10,"boat"),
        new Up("lab","معمل تحاليل التربة","يزيد جودة المحاصيل 10 بالمية",45000,20,"tip"),
        new Up("motor","موتور المياه","بيسقي كل الأرض والبستان والصوب تلقائيا كل صبح",60000,22,"motor"),
        new Up("hiveplus","منحل مطور","بيضاعف إنتاج العسل من الخلايا",25000,20,"hive")
    };

    // الرتب: رتبة لكل عشرة مستويات
    public static final String[] RANKS = {"مزارع مبتدئ","مزارع نشيط","مزارع ماهر","مزارع خبير","حاج فلاح","عمدة الفلاحين","كبير المزارعين","ملك الزراعة","سلطان الأرض","أسطورة الفلاحة"};
    /**
     * Integer division groups ten levels per title: levels 1 to 10 give index 0, level 11 gives 1,
     * and level 150 gives 14, which is capped at 9. Level 0 still gives index 0 because Java
     * division truncates toward zero, but -10 or below yields a negative index and throws.
     */
    public static String rank(int lvl){ return RANKS[Math.min(RANKS.length-1,(lvl-1)/10)]; }
    /**
     * The 60L literal and the cast make every product a long, so large levels cannot overflow int.
     * For example, level 1 needs 100+60+1 = 161 and level 10 needs 100+600+100 = 800.
     */
    public static long xpNeed(int lvl){ return 100+60L*lvl+(long)lvl*lvl; }

    /**
     * season must be 0 to 3 or the array index throws. For the string "raw" and season 1, the
     * letter 's' is absent, so the result is false.
     */
    public static boolean inSeason(String seasons, int season){ return seasons.indexOf(SEASON_CH[season])>=0; }
    // أسماء الفصول المذكورة في نص الفصول
    public static String seasonNames(String s) {
        StringBuilder b=new StringBuilder();
        // Letters are read in fixed season order rather than string order, and " و" is placed
        // before every name except the first. So "aw" gives the third season name, the joiner,
        // then the fourth; a string with no season letters gives "".
        for(int i=0;i<4;i++) if(s.indexOf(SEASON_CH[i])>=0){ if(b.length()>0) b.append(" و"); b.append(SEASONS[i]); }
        return b.toString();
    }

    // رنة كل حيوان
    public static String sfxForAnimal(Animal a){ return a.sfx; }

    // الرقم كنص، أو نص فارغ للقيم السالبة
    public static String itemName(int rid){
        // For example, 7 gives "7", while -1 or any other negative value gives the empty string.
        return rid<0 ? "" : String.valueOf(rid);
    }

    // الآفة حسب المحصول
    public static String pestFor(String crop){
        // A switch on a String matches by equals, so a name must match a case label exactly; a
        // null argument throws NullPointerException.
        switch(crop){
            case "قطن": return "دودة ورق القطن";
            case "طماطم": return "الذبابة البيضاء";
            case "بطاطس": return "اللفحة المتأخرة";
            // Stacked case labels give two or more crops the same result without repeating the
            // string.
            case "قمح": case "شعير": return "صدأ القمح";
            case "ذرة": return "الحفار";
            case "أرز": return "ثاقبات الساق";
            case "بصل": case "ثوم": return "ذبابة البصل";
            case "خيار": case "كوسة": case "بطيخ": case "شمام": return "البياض الدقيقي";
            case "فراولة": return "العنكبوت الأحمر";
            case "قصب السكر": return "ثاقبات القصب";
            case "كرنب": case "قرنبيط": case "بروكلي": return "دودة الملفوف";
            case "فاصوليا": case "بازلاء": case "لوبيا": return "دودة القرون";
            case "فلفل": case "باذنجان": return "حفار الثمار";
            // Any name with no case, including tree fruits and unknown text, gets this default, so
            // a non-null argument never yields null.
            default: return "حشرة المن";
        }
    }

    // المحاصيل عالية الخطورة (الأكثر إصابة)
    public static boolean highRisk(String crop){
        // The calls are on the argument, so a null crop throws NullPointerException; each of these
        // five names also has its own case in pestFor.
        return crop.equals("قطن")||crop.equals("طماطم")||crop.equals("بطاطس")||crop.equals("فراولة")||crop.equals("ذرة");
    }

    // المهام اليومية
    public static final String[][] MISSIONS = {
        {"harvest","احصد %d قطعة أرض","2","6","120"},
        {"water","اسق %d قطعة","3","8","60"},
        {"sow","ازرع %d قطعة","2","6","90"},
        {"products","اجمع %d وحدة من منتجات الحيوانات","10","40","25"},
        {"process","صنّع %d مرة في المصنع","1","4","180"},
        {"fruit","اقطف %d وحدة فاكهة","20","80","12"},
        {"sell","بع بضاعة بقيمة %d جنيه","300","2000","1"},
        {"orders","سلّم %d طلب تاجر","1","2","400"},
        {"clean","نظف الزرائب %d مرة","1","3","100"},
        {"feed","أطعم الحيوانات %d مرة","2","5","70"}
    };

    // الإنجازات (نوع، هدف، عنوان، جائزة)
    public static final Object[][] ACH = {
        {"harvest",1,"أول حصاد",200},{"harvest",10,"حصاد عشر قطع",600},{"harvest",50,"فلاح محترف",2500},
        {"harvest",200,"حصاد وفير",10000},{"harvest",1000,"سيد الحصاد",60000},
        {"sow",10,"بذور كثيرة",500},{"sow",100,"زراعة بلا توقف",5000},{"sow",500,"ملك البذور",30000},
        {"water",20,"سقّاء",500},{"water",200,"نهر الخير",4000},{"water",1000,"ساقية لا تجف",25000},
        {"products",50,"راعي نشيط",800},{"products",500,"مزرعة منتجة",8000},{"products",3000,"ملك الإنتاج",40000},
        {"sell",1000,"أول ألف",300},{"sell",50000,"تاجر صغير",3000},{"sell",1000000,"مليونير الأرض",50000},
        {"sell",50000000,"إمبراطور السوق",500000},
        {"orders",1,"أول طلب",300},{"orders",10,"تاجر موثوق",3000},{"orders",50,"شريك التجار",20000},
        {"orders",200,"مورّد المدينة",100000},
        {"process",5,"صانع مبتدئ",700},{"process",50,"صانع ماهر",7000},{"process",300,"ملك المصنع",40000},
        {"fruit",50,"قاطف فاكهة",600},{"fruit",500,"بستاني كبير",9000},
        {"clean",10,"نظيف",500},{"feed",50,"كريم مع الحيوانات",1500},
        {"days",30,"شهر في الفلاحة",1500},{"days",120,"سنة في الفلاحة",8000},{"days",600,"خمس سنين فلاحة",60000},
        {"level",10,"المستوى 10",2000},{"level",25,"المستوى 25",8000},{"level",50,"المستوى 50",30000},
        {"level",100,"المستوى 100",120000},{"level",250,"المستوى 250",500000},{"level",500,"المستوى 500",3000000}
    };
}
