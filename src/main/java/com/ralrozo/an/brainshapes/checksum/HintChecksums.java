/*
 * Holds a lookup table from hint asset paths under "hint/" to expected int checksums, filled by
 * the constructor rather than by a static initializer. The map is one static instance shared by
 * every HintChecksums object, so it stays empty until the first construction. Each later
 * construction puts the same keys with the same values again, which restores any entries changed
 * since. Callers therefore need to construct one instance before reading HintChecksums.checksums.
 * For a path absent from the table, HashMap.get returns null.
 */
package com.ralrozo.an.brainshapes.checksum;

import java.util.HashMap;

/** Maps hint asset paths to their expected checksums. */
public class HintChecksums {
	/**
	 * Public, static and mutable, so any code can add or replace entries, and every constructor
	 * call writes into this one shared map rather than into a per-instance copy. Keys are relative
	 * asset paths such as "hint/p1l10_1.pkm", and values are boxed Integer, so a missing key
	 * yields null rather than zero.
	 */
	public static HashMap<String, Integer> checksums = new HashMap<String, Integer>();
	/**
	 * Takes no parameters and keeps no instance state; its only effect is the puts below. Repeated
	 * calls change nothing for these keys, because HashMap.put on an existing key replaces the
	 * value, and the map size stays at the number of distinct paths listed.
	 */
	public HintChecksums(){

// Entries are listed in the string order of their keys, which is why "p1l10" comes before "p1l3".
// HashMap ignores insertion order, so a new line can go anywhere inside the constructor without
// changing lookups.
checksums.put("hint/p1l10_1.pkm",-307268921);
checksums.put("hint/p1l10_2.pkm",-306345400);
checksums.put("hint/p1l11_1.pkm",580234760);
checksums.put("hint/p1l11_2.pkm",581158281);
checksums.put("hint/p1l12_1.pkm",1467738441);
checksums.put("hint/p1l12_2.pkm",1468661962);
checksums.put("hint/p1l13_1.pkm",-1939725174);
checksums.put("hint/p1l13_2.pkm",-1938801653);
checksums.put("hint/p1l14_1.pkm",-1052221493);
checksums.put("hint/p1l14_2.pkm",-1051297972);
checksums.put("hint/p1l15_1.pkm",-164717812);
checksums.put("hint/p1l3_1.pkm",-1226815243);
checksums.put("hint/p1l4_1.pkm",-339311562);
checksums.put("hint/p1l5_1.pkm",548192119);
checksums.put("hint/p1l6_1.pkm",1435695800);
checksums.put("hint/p1l7_1.pkm",-1971767815);
checksums.put("hint/p1l8_1.pkm",-1084264134);
checksums.put("hint/p1l8_2.pkm",-1083340613);
checksums.put("hint/p1l8_3.pkm",-1082417092);
checksums.put("hint/p1l9_1.pkm",-196760453);
// Each key with a different trailing index, such as p2l10_1 and p2l10_2, is a separate entry with
// its own value. Nothing here derives one entry's value from another's.
checksums.put("hint/p2l10_1.pkm",-503782426);
checksums.put("hint/p2l10_2.pkm",-502858905);
checksums.put("hint/p2l11_1.pkm",383721255);
checksums.put("hint/p2l11_2.pkm",384644776);
checksums.put("hint/p2l12_1.pkm",1271224936);
checksums.put("hint/p2l12_2.pkm",1272148457);
checksums.put("hint/p2l13_1.pkm",-2136238679);
checksums.put("hint/p2l13_2.pkm",-2135315158);
checksums.put("hint/p2l14_1.pkm",-1248734998);
checksums.put("hint/p2l14_2.pkm",-1247811477);
checksums.put("hint/p2l15_1.pkm",-361231317);
checksums.put("hint/p2l15_2.pkm",-360307796);
checksums.put("hint/p2l15_3.pkm",-359384275);
// String ordering puts "p2l15_3" before "p2l1_1" because the character '5' sorts before '_'. This
// placement has no effect on lookups.
checksums.put("hint/p2l1_1.pkm",-514309772);
checksums.put("hint/p2l1_2.pkm",-513386251);
checksums.put("hint/p2l2_1.pkm",373193909);
checksums.put("hint/p2l2_2.pkm",374117430);
checksums.put("hint/p2l3_1.pkm",1260697590);
checksums.put("hint/p2l4_1.pkm",-2146766025);
checksums.put("hint/p2l4_2.pkm",-2145842504);
checksums.put("hint/p2l5_1.pkm",-1259262344);
checksums.put("hint/p2l5_2.pkm",-1258338823);
checksums.put("hint/p2l6_1.pkm",-371758663);
checksums.put("hint/p2l6_2.pkm",-370835142);
checksums.put("hint/p2l7_1.pkm",-1428532637);
checksums.put("hint/p2l7_2.pkm",-1427609116);
checksums.put("hint/p2l7_3.pkm",-1426685595);
checksums.put("hint/p2l8_1.pkm",1403248699);
checksums.put("hint/p2l8_2.pkm",1404172220);
checksums.put("hint/p2l8_3.pkm",1414176220);
checksums.put("hint/p2l9_1.pkm",-2004214916);
checksums.put("hint/p2l9_2.pkm",-2003291395);
// Level numbers do not all have the same count of indexed files. For example, a lookup for
// "hint/p3l1_3.pkm", which is not listed, returns null even though p3l1_1 and p3l1_2 are present.
checksums.put("hint/p3l10_1.pkm",-700295931);
checksums.put("hint/p3l10_2.pkm",-699372410);
checksums.put("hint/p3l10_3.pkm",-698448889);
checksums.put("hint/p3l11_1.pkm",187207750);
checksums.put("hint/p3l11_2.pkm",188131271);
checksums.put("hint/p3l11_3.pkm",189054792);
checksums.put("hint/p3l12_1.pkm",1074711431);
checksums.put("hint/p3l12_2.pkm",1075634952);
checksums.put("hint/p3l13_1.pkm",1962215112);
checksums.put("hint/p3l13_2.pkm",1963138633);
checksums.put("hint/p3l13_3.pkm",1964062154);
checksums.put("hint/p3l14_1.pkm",-1445248503);
checksums.put("hint/p3l14_2.pkm",-1444324982);
checksums.put("hint/p3l14_3.pkm",-1443401461);
checksums.put("hint/p3l15_1.pkm",-557744822);
checksums.put("hint/p3l15_2.pkm",-556821301);
checksums.put("hint/p3l15_3.pkm",-555897780);
checksums.put("hint/p3l1_1.pkm",1973203061);
checksums.put("hint/p3l1_2.pkm",1974126582);
checksums.put("hint/p3l2_1.pkm",-1434260554);
checksums.put("hint/p3l2_2.pkm",-1433337033);
checksums.put("hint/p3l3_1.pkm",-546756873);
checksums.put("hint/p3l3_2.pkm",-545833352);
checksums.put("hint/p3l4_1.pkm",340746808);
checksums.put("hint/p3l4_2.pkm",341670329);
checksums.put("hint/p3l5_1.pkm",1228250489);
checksums.put("hint/p3l5_2.pkm",1229174010);
checksums.put("hint/p3l6_1.pkm",2115754170);
checksums.put("hint/p3l6_2.pkm",2116677691);
checksums.put("hint/p3l6_3.pkm",2117601212);
checksums.put("hint/p3l7_1.pkm",-1291709445);
checksums.put("hint/p3l7_2.pkm",-1290785924);
checksums.put("hint/p3l7_3.pkm",-1289862403);
checksums.put("hint/p3l8_1.pkm",-404205764);
checksums.put("hint/p3l8_2.pkm",-403282243);
checksums.put("hint/p3l8_3.pkm",-402358722);
checksums.put("hint/p3l9_1.pkm",483297917);
checksums.put("hint/p3l9_2.pkm",484221438);
// The p4 group ends the table. Nothing else in this class writes to the map, so a new hint path
// needs one more put inside this constructor.
checksums.put("hint/p4l10_1.pkm",-896809436);
checksums.put("hint/p4l10_2.pkm",-895885915);
checksums.put("hint/p4l10_3.pkm",-885885917);
checksums.put("hint/p4l11_1.pkm",-9305755);
checksums.put("hint/p4l11_2.pkm",-8382234);
checksums.put("hint/p4l12_1.pkm",878197926);
checksums.put("hint/p4l12_2.pkm",879121447);
checksums.put("hint/p4l12_3.pkm",880044968);
checksums.put("hint/p4l13_1.pkm",1765701607);
checksums.put("hint/p4l13_2.pkm",1766625128);
checksums.put("hint/p4l14_1.pkm",-1641762008);
checksums.put("hint/p4l14_2.pkm",-1640838487);
checksums.put("hint/p4l14_3.pkm",-1639914966);
checksums.put("hint/p4l15_1.pkm",-754258327);
checksums.put("hint/p4l15_2.pkm",-753334806);
checksums.put("hint/p4l15_3.pkm",-752411285);
checksums.put("hint/p4l1_1.pkm",165748598);
checksums.put("hint/p4l1_2.pkm",166672119);
checksums.put("hint/p4l2_1.pkm",1053252279);
checksums.put("hint/p4l2_2.pkm",1054175800);
checksums.put("hint/p4l2_3.pkm",1055099321);
checksums.put("hint/p4l3_1.pkm",1940755960);
checksums.put("hint/p4l3_2.pkm",1941679481);
checksums.put("hint/p4l3_3.pkm",1942603002);
checksums.put("hint/p4l4_1.pkm",-1466707655);
checksums.put("hint/p4l4_2.pkm",-1465784134);
checksums.put("hint/p4l4_3.pkm",-1464860613);
checksums.put("hint/p4l5_1.pkm",-579203974);
checksums.put("hint/p4l5_2.pkm",-578280453);
checksums.put("hint/p4l5_3.pkm",-577356932);
checksums.put("hint/p4l6_1.pkm",308299707);
checksums.put("hint/p4l6_2.pkm",309223228);
checksums.put("hint/p4l6_3.pkm",-1635977948);
checksums.put("hint/p4l7_1.pkm",1195803388);
checksums.put("hint/p4l7_2.pkm",1196726909);
checksums.put("hint/p4l7_3.pkm",1197650430);
checksums.put("hint/p4l8_1.pkm",2083307069);
checksums.put("hint/p4l8_2.pkm",2084230590);
checksums.put("hint/p4l8_3.pkm",2085154111);
checksums.put("hint/p4l9_1.pkm",-1324156546);
checksums.put("hint/p4l9_2.pkm",-1323233025);
checksums.put("hint/p4l9_3.pkm",-1322309504);
		
	}
}
