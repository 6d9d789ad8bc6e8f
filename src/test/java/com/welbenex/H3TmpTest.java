package com.welbenex;
import com.welbenex.activity.*;
import org.junit.Test;
import java.io.*;
public class H3TmpTest extends AppTestCase {
	@Test public void a() {
		final PrintStream orig = System.out;
		final int[] n = {0};
		PrintStream p = new PrintStream(orig) { public void write(byte[] b, int o, int l) { if (new String(b, o, l).contains("Invalid ID") && n[0]++ < 2) new Throwable().printStackTrace(orig); super.write(b, o, l); } };
		System.setOut(p); System.setErr(p);
		waitFor("location", () -> psp().getString("latitude", "").length() > 0);
		start(HomeActivity.class);
		System.setOut(orig);
	}
}
