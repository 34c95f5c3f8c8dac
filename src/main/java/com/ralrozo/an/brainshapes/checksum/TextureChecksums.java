/*
 * Holds a table from texture paths under "green/" to expected int checksums, populated only when a
 * TextureChecksums object is constructed. Every instance shares one static map, so the table is
 * empty before the first construction, and later constructions rewrite the same entries with the
 * same values. Readers must construct an instance first and should treat a null result from get as
 * a path with no recorded checksum.
 */
package com.ralrozo.an.brainshapes.checksum;

import java.util.HashMap;

/** Maps texture asset paths to their expected checksums. */

public class TextureChecksums {
	/**
	 * Public static mutable map keyed by the path relative to the asset root, folder included, so
	 * "green/ice.png" and "ice.png" are different keys.
	 */
	public static HashMap<String, Integer> checksums = new HashMap<String, Integer>();
	
	/**
	 * Calling this again replaces each value with the same one, so repeated construction leaves
	 * the table as it was. The blank lines between groups carry no meaning, and the order of the
	 * puts does not affect HashMap lookups.
	 */
	public TextureChecksums(){
		checksums.put("green/wheelwood.png", -709081673);
		checksums.put("green/semicircle_60x30.png", -671367199);
		checksums.put("green/bawood_hr.png", -1080371860);
		checksums.put("green/bawood_vr.png", -679563746);
		checksums.put("green/circle_20x20.png", -1464885808);
		checksums.put("green/cross.png", 97320815);
		checksums.put("green/flipinvshape5.png", 2023781703);
		checksums.put("green/flipinvzshape.png", 1487391354);
		checksums.put("green/flipshape5.png", -1488499032);
		checksums.put("green/hex.png", 2069463498);
		checksums.put("green/ice.png", -1412805318);
		checksums.put("green/invzshape.png", -87356473);
		checksums.put("green/map_512_4_0.png", -2100466680);
		checksums.put("green/map_mask_256_4_0.png", -536171280);
		checksums.put("green/metel_line_1.png", -15512919);
		checksums.put("green/metel_line_500x20.png", -1770398529);
		checksums.put("green/mirrorzshape.png", -416637523);
		checksums.put("green/pent.png", 562830786);
		checksums.put("green/pipe_120x10.png", -414269592);
		// Variants such as the _autumn files are separate keys with their own values; none is
		// derived from the base texture's entry.
		checksums.put("green/pipe_120x10_autumn.png", -1978955997);
		
		checksums.put("green/prubber_20x20.png", -1207048824);
		checksums.put("green/rectangle_10x40.png", -211490988);

		checksums.put("green/rectangle_80x20.png", -36028643);
		checksums.put("green/revshape5.png", 941629638);
		checksums.put("green/sea2_512.png", -625537439);
		checksums.put("green/sea_512.png", -1516548011);
		checksums.put("green/seesawstand.png", 1993546511);
		checksums.put("green/semicircle_240x40.png", -1192024234);
		checksums.put("green/shape1.png", -924648841);
		checksums.put("green/shape11.png", 1401463600);
		checksums.put("green/shape11_stone.png", 1729974230);
		checksums.put("green/shape2.png", -923725320);
		checksums.put("green/shape20.png", 1429169230);
		checksums.put("green/shape20_stone.png", -638958988);
		checksums.put("green/shape20_wood.png", 978280340);
		checksums.put("green/shape3.png", -922801799);
		checksums.put("green/shape4.png", -921878278);
		checksums.put("green/shape42.png", 1488274574);
		checksums.put("green/shape4_1.png", 180989932);
		checksums.put("green/shape5.png", -920954757);
		checksums.put("green/srock_470x45.png", -1601349926);
		checksums.put("green/stand_40x80.png", -148983174);
		checksums.put("green/stand_block.png", 1689837843);
		checksums.put("green/staticmetalice.png", -963640487);
		checksums.put("green/stone_square_160x160.png", 989920285);
		checksums.put("green/stone_triangle_160x160.png", 1570001672);
		checksums.put("green/v_shape_40x40.png", 2015762240);
		checksums.put("green/wall_1.png", 620798659);
		checksums.put("green/wall_1_autumn.png", 1259288424);
		checksums.put("green/wheel_256x256.png", 293823737);
		checksums.put("green/woodtri.png", 499849997);
		checksums.put("green/zshape.png", -1457345106);
		
	}
}
