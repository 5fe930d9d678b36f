package com.welrano.farmer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's runner: launches MainActivity under Robolectric, reads taps from standard
 * input, one a line (a button's number or the start of its label), and prints each screen and
 * each sound as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        MainActivity a = T.launch(n -> out.println("♪ " + n)).get();
        out.print(T.screen(a));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l; (l = in.readLine()) != null; ) {
            l = l.trim();
            if (l.isEmpty()) continue;
            out.println("> " + l);
            if (!T.tap(a, l)) out.println("مفيش زرار كده.");
            out.print(T.screen(a));
        }
    }
}
