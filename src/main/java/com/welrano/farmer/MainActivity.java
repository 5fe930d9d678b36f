package com.welrano.farmer;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;
import java.util.function.IntFunction;
import java.util.function.Supplier;

// الشاشة الوحيدة: كل شاشات اللعبة بتتبني بالكود في نفس الـ Activity
public class MainActivity extends Activity {

    public static final String MAIN = "الفلاح الكفيف";
    /** The screens, by the exact titles of V's "#" rows. */
    public static final String[] SCREENS = {"المزرعة", "الصوب الزراعية", "البستان", "الحيوانات", "المصنع والمطبخ", "السوق",
            "طلبات التجار", "المخزن", "الآلات والتطويرات", "العمال", "البنك", "الأكل والراحة", "العيلة", "الصيد في النيل",
            "مهرجان الحصاد", "أخبار اليوم", "المهام اليومية", "الإنجازات", "الموسوعة الزراعية", "حالتي", "تسجيل الدخول اليومي",
            "عجلة الحظ", "الإعدادات", "حول اللعبة"};

    LinearLayout box;
    TextToSpeech tts;
    String scr = MAIN, result = "";
    /** The opened plot, greenhouse, tree or animal kind of the screen, -1 for none. */
    int sel = -1;
    /** While set, the screen shows the crop list and a tapped crop goes to it. */
    IntFunction<String> onCrop;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        G.init(this); S.init(this); SV.init(this);
        tts = new TextToSpeech(this, st -> { if (st == TextToSpeech.SUCCESS) tts.setLanguage(new Locale("ar")); });
        box = new LinearLayout(this); box.setOrientation(LinearLayout.VERTICAL);
        ScrollView sv = new ScrollView(this); sv.addView(box); setContentView(sv);
        show();
        voice(V.group("welcome"));
    }

    @Override protected void onPause() { super.onPause(); G.save(); }
    @Override protected void onDestroy() { tts.shutdown(); super.onDestroy(); }

    @Override public void onBackPressed() { back(); }

    void voice(String[] keys) { if (G.voice) SV.playNames(SV.pick(keys)); }

    void open(String t) { S.play("click"); scr = t; result = ""; sel = -1; onCrop = null; voice(V.title(t)); show(); }

    /** One step back: out of the crop list, out of an opened item, else to the main screen. */
    void back() {
        S.play("back");
        if (onCrop != null) onCrop = null; else if (sel >= 0) sel = -1; else { scr = MAIN; result = ""; voice(V.title(MAIN)); }
        show();
    }

    /** The one path of every action: text shown, voice line, speech, save, screen rebuilt. */
    void act(String r) {
        result = r;
        String[] keys = G.vid != null ? V.group(G.vid) : V.match(r); G.vid = null;
        voice(keys);
        if (G.speech) tts.speak(r, TextToSpeech.QUEUE_FLUSH, null, "r");
        G.save();
        show();
    }

    TextView t(String s) { TextView v = new TextView(this); v.setText(s); v.setTextSize(20); box.addView(v); return v; }
    void b(String label, View.OnClickListener l) { Button v = new Button(this); v.setText(label); v.setOnClickListener(l); box.addView(v); }
    void a(String label, Supplier<String> f) { b(label, v -> act(f.get())); }

    void show() {
        box.removeAllViews();
        t(scr).setTextSize(26);
        TextView st = t(result); st.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        if (scr.equals(MAIN)) {
            t("يوم " + G.day + "، " + D.SEASONS[G.season()] + "، الطقس " + G.weatherName() + "، فلوسك " + G.cash + " جنيه، طاقتك " + G.energy + "، المستوى " + G.level);
            for (String s : SCREENS) b(s, v -> open(s));
            return;
        }
        b("رجوع", v -> back());
    }
}
