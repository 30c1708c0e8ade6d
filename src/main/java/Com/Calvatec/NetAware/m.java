/*
 * Gathers named numeric, character and string constants into one interface, so any class that
 * implements m or writes m.K5 and the like reads the same values. Each field is implicitly public,
 * static and final, and every field except the array K365 is a compile-time constant that javac
 * copies into each class using it, so a changed value reaches those classes only when they are
 * recompiled too. The values form runs that count by one or by ten, and several runs restart at
 * the same numbers. Some single fields repeat a value held elsewhere, so a value alone does not
 * always say which constant produced it.
 */
package Com.Calvatec.NetAware;

/**
 * Because the interface declares no methods, a class that implements m gains only these names,
 * which it can then use without the m. prefix.
 */
public interface m
{
    /**
     * As a compile-time constant false, K1 makes any if statement that tests only K1 a branch the
     * compiler knows is never taken; switching it to true needs every user to be recompiled.
     */
    final static boolean K1             = false;
    /**
     * K2 holds -1, outside the non-negative runs that follow; K250 and K333 hold the same value.
     */
    final static short K2               = -1;
    /**
     * The int literals 2 and 3 fit in a byte, so the compiler narrows these constants without a
     * cast.
     */
    final static byte K3            = 2;
    final static byte K4            = 3;

    /**
     * Steps of 10 from 10 (K5) to 540 (K55), with 170 missing between K20 and K21, and 400 and 410
     * missing between K42 (390) and K43 (420); a step test such as value % 10 == 0 therefore
     * accepts numbers that no constant here holds.
     */
    final static short K5            = 10;
    final static short K6            = 20;
    final static short K7            = 30;
    final static short K8            = 40;
    final static short K9            = 50;
    final static short K10           = 60;
    final static short K11           = 70;
    final static short K12           = 80;
    final static short K13           = 90;
    final static short K14           = 100;
    final static short K15           = 110;
    final static short K16           = 120;
    final static short K17           = 130;
    final static short K18           = 140;
    final static short K19           = 150;
    final static short K20           = 160;
    final static short K21           = 180;
    final static short K22           = 190;
    final static short K23           = 200;
    final static short K24           = 210;
    final static short K25           = 220;
    final static short K26           = 230;
    final static short K27           = 240;
    final static short K28           = 250;
    final static short K29           = 260;
    final static short K30           = 270;
    final static short K31           = 280;
    final static short K32           = 290;
    final static short K33           = 300;
    final static short K34           = 310;
    final static short K35           = 320;
    final static short K36           = 330;
    final static short K37           = 340;
    final static short K38           = 350;
    final static short K39           = 360;
    final static short K40           = 370;
    final static short K41           = 380;
    final static short K42           = 390;
    final static short K43           = 420;
    final static short K44           = 430;
    final static short K45           = 440;
    final static short K46           = 450;
    final static short K47           = 460;
    final static short K48           = 470;
    final static short K49           = 480;
    final static short K50           = 490;
    final static short K51           = 500;
    final static short K52           = 510;
    final static short K53           = 520;
    final static short K54           = 530;
    final static short K55           = 540;
    /**
     * K56 to K62 run from 2000 to 2060 in steps of 10; K56 has the same value, 2000, as the int
     * constant K277.
     */
    final static short K56           = 2000;
    final static short K57           = 2010;
    final static short K58           = 2020;
    final static short K59           = 2030;
    final static short K60           = 2040;
    final static short K61           = 2050;
    final static short K62           = 2060;
    /**
     * Steps of 10 from 1000 to 1230, which K90 to K100 continue up to 1340. UserInfoWindow sends the literal
     * 1120, which equals K75.
     */
    final static short K63           = 1000;
    final static short K64           = 1010;
    final static short K65           = 1020;
    final static short K66           = 1030;
    final static short K67           = 1040;
    final static short K68           = 1050;
    final static short K69           = 1060;
    final static short K70           = 1070;
    final static short K71           = 1080;
    final static short K72           = 1090;
    final static short K73           = 1100;
    final static short K74           = 1110;
    final static short K75           = 1120;
    final static short K76           = 1130;
    final static short K77           = 1140;
    final static short K78           = 1150;
    final static short K79           = 1160;
    final static short K80           = 1170;
    final static short K81           = 1180;
    final static short K82           = 1190;
    final static short K83           = 1200;
    final static short K84           = 1210;
    final static short K85           = 1220;
    final static short K86          = 1230;
    /**
     * K87, K88 and K89 repeat the values of K30 (270), K38 (350) and K39 (360). In a switch that
     * already lists those constants they would be duplicate case labels, which the compiler
     * rejects.
     */
    final static short K87          = 270;
    final static short K88          = 350;
    final static short K89          = 360;
    final static short K90          = 1240;
    final static short K91          = 1250;
    final static short K92          = 1260;
    final static short K93          = 1270;
    final static short K94          = 1280;
    final static short K95          = 1290;
    final static short K96          = 1300;
    final static short K97          = 1310;
    final static short K98          = 1320;
    final static short K99          = 1330;
    final static short K100          = 1340;

    /**
     * K101 to K106 hold 10, 20, 25, 30, 40 and 50, so only 25 breaks the steps of ten; K101 and
     * K102 equal K5 and K6 in value.
     */
    final static short K101        = 10;
    final static short K102        = 20;
    final static short K103        = 25;
    final static short K104        = 30;
    final static short K105        = 40;
    final static short K106        = 50;
    /**
     * t7 to t28 count up by one from 0 to 21 with no gaps or repeats, so each value from 0 to 21
     * matches exactly one t constant and the next free value after t28 is 22.
     */
    final static short t7         = 0;
    final static short t8          = 1;
    final static short t9         = 2;
    final static short t10           = 3;
    final static short t11         = 4;
    final static short t12       = 5;
    final static short t13            = 6;
    final static short t14          = 7;
    final static short t15       = 8;
    final static short t16         = 9;
    final static short t17          = 10;
    final static short t18        = 11;
    final static short t19               = 12;
    final static short t20         = 13;
    final static short t21    = 14;
    final static short t22 = 15;
    final static short t23        = 16;
    final static short t24        = 17;
    final static short t25      = 18;
    final static short t26              = 19;
    final static short t27         = 20;
    final static short t28          = 21;

    /**
     * t29 (100) stands apart from the t run. K130 and K131 are the consecutive values 12345 and
     * 12346, well inside the short maximum of 32767.
     */
    final static short t29           = 100;
    final static short K130          = 12345;
    final static short K131          = 12346;
    final static short K132          = 500;

    /**
     * Bytes 1 to 6 in order; K139 repeats the 1 of K133, and K140 jumps to 10.
     */
    final static byte K133           = 1;
    final static byte K134           = 2;
    final static byte K135           = 3;
    final static byte K136           = 4;
    final static byte K137           = 5;
    final static byte K138           = 6;
    final static byte K139           = 1;
    final static byte K140           = 10;

    /**
     * K141 to K195 count up by one from 100 to 154. K196 then jumps to 160 and K197 to 1000, the
     * same value as K63 and the int K274.
     */
    final static short K141          = 100;
    final static short K142          = 101;
    final static short K143          = 102;
    final static short K144          = 103;
    final static short K145          = 104;
    final static short K146          = 105;
    final static short K147          = 106;
    final static short K148          = 107;
    final static short K149          = 108;
    final static short K150          = 109;
    final static short K151          = 110;
    final static short K152          = 111;
    final static short K153          = 112;
    final static short K154          = 113;
    final static short K155          = 114;
    final static short K156          = 115;
    final static short K157          = 116;
    final static short K158          = 117;
    final static short K159          = 118;
    final static short K160          = 119;
    final static short K161          = 120;
    final static short K162          = 121;
    final static short K163          = 122;
    final static short K164          = 123;
    final static short K165          = 124;
    final static short K166          = 125;
    final static short K167          = 126;
    final static short K168          = 127;
    final static short K169          = 128;
    final static short K170          = 129;
    final static short K171          = 130;
    final static short K172          = 131;
    final static short K173          = 132;
    final static short K174          = 133;
    final static short K175          = 134;
    final static short K176          = 135;
    final static short K177          = 136;
    final static short K178          = 137;
    final static short K179          = 138;
    final static short K180          = 139;
    final static short K181          = 140;
    final static short K182          = 141;
    final static short K183          = 142;
    final static short K184          = 143;
    final static short K185          = 144;
    final static short K186          = 145;
    final static short K187          = 146;
    final static short K188          = 147;
    final static short K189          = 148;
    final static short K190          = 149;
    final static short K191          = 150;
    final static short K192          = 151;
    final static short K193          = 152;
    final static short K194          = 153;
    final static short K195          = 154;
    final static short K196          = 160;
    final static short K197          = 1000;

    /**
     * K198 onward counts from 101 and so covers the same numbers as K142 to K185; K198 equals K142
     * (101) and K242 equals K185 (144), so a value in 101 to 144 belongs to both runs.
     */
    final static short K198          = 101;
    final static short K199          = 102;
    final static short K200          = 103;
    final static short K201          = 104;
    final static short K202          = 105;
    final static short K203          = 106;
    final static short K204          = 107;
    final static short K205          = 108;
    final static short K206          = 109;
    final static short K207          = 110;
    final static short K208          = 111;
    final static short K209          = 112;
    final static short K210          = 113;
    final static short K211          = 114;
    final static short K212          = 115;
    final static short K213          = 116;
    final static short K214          = 117;
    final static short K215          = 118;
    final static short K216          = 119;
    final static short K217          = 120;
    final static short K218          = 121;
    final static short K219          = 122;
    final static short K220          = 123;
    final static short K221          = 124;
    final static short K222          = 125;
    final static short K223          = 126;
    final static short K224          = 127;
    final static short K225          = 128;
    final static short K226          = 129;
    final static short K227          = 130;
    final static short K228          = 131;
    /**
     * K229 repeats K228's 131, so each constant from K229 on is one below what counting from K198
     * would give; K242 is 144, not 145.
     */
    final static short K229          = 131;
    final static short K230          = 132;
    final static short K231          = 133;
    final static short K232          = 134;
    final static short K233          = 135;
    final static short K234          = 136;
    final static short K235          = 137;
    final static short K236          = 138;
    final static short K237          = 139;
    final static short K238          = 140;
    final static short K239          = 141;
    final static short K240          = 142;
    final static short K241          = 143;
    final static short K242          = 144;

    /**
     * Being a String literal, K243 is a compile-time constant: it is interned and copied into each
     * using class like the numeric fields.
     */
    final static String K243 = "Version 0.911";
    /**
     * K244 (108) has the same value as K149 and K205. K245, K247 and K249 are all 0 and K246 and
     * K248 are both 2, so these five hold only two distinct values.
     */
    final static short K244          = 108;
    final static short K245          = 0;
    final static short K246          = 2;
    final static short K247          = 0;
    final static short K248          = 2;
    final static short K249          = 0;
    /**
     * K250 is -1 again. K251 is -100, inside the byte range of -128 to 127, so it needs no cast.
     */
    final static short K250          = -1;
    final static byte K251           = -100;
    /**
     * K252 to K256 count 1 to 5.
     */
    final static short K252          = 1;
    final static short K253          = 2;
    final static short K254          = 3;
    final static short K255          = 4;
    final static short K256          = 5;

    /**
     * Contiguous from 0 to 16, then 1000 to 1002. UserInfoWindow compares its mode against 1000 and 1001, the
     * values of K274 and K275.
     */
    final static int K257            = 0;
    final static int K258            = 1;
    final static int K259            = 2;
    final static int K260            = 3;
    final static int K261            = 4;
    final static int K262            = 5;
    final static int K263            = 6;
    final static int K264            = 7;
    final static int K265            = 8;
    final static int K266            = 9;
    final static int K267            = 10;
    final static int K268            = 11;
    final static int K269            = 12;
    final static int K270            = 13;
    final static int K271            = 14;
    final static int K272            = 15;
    final static int K273            = 16;
    final static int K274            = 1000;
    final static int K275            = 1001;
    final static int K276            = 1002;

    /**
     * K277 to K311 are 35 consecutive ints from 2000 to 2034. They step by one, unlike the K56
     * run, which steps from 2000 by ten.
     */
    final static int K277            = 2000;
    final static int K278            = 2001;
    final static int K279            = 2002;
    final static int K280            = 2003;
    final static int K281            = 2004;
    final static int K282            = 2005;
    final static int K283            = 2006;
    final static int K284            = 2007;
    final static int K285            = 2008;
    final static int K286            = 2009;
    final static int K287            = 2010;
    final static int K288            = 2011;
    final static int K289            = 2012;
    final static int K290            = 2013;
    final static int K291            = 2014;
    final static int K292            = 2015;
    final static int K293            = 2016;
    final static int K294            = 2017;
    final static int K295            = 2018;
    final static int K296            = 2019;
    final static int K297            = 2020;
    final static int K298            = 2021;
    final static int K299            = 2022;
    final static int K300            = 2023;
    final static int K301            = 2024;
    final static int K302            = 2025;
    final static int K303            = 2026;
    final static int K304            = 2027;
    final static int K305            = 2028;
    final static int K306            = 2029;
    final static int K307            = 2030;
    final static int K308            = 2031;
    final static int K309            = 2032;
    final static int K310            = 2033;
    final static int K311            = 2034;
    /**
     * K312 (10) and K313 (1000) stand outside any run; they equal K267 and K274 in value.
     */
    final static int K312            = 10;
    final static int K313            = 1000;

    /**
     * char is an unsigned 16-bit type, so K314 widens to the int 65534, one below the char maximum
     * of 65535, and never to a negative number.
     */
    final static char K314           = (char) 65534;

    /**
     * K315 is 256, sixteen times K316's 16, and K317 is 1. K318 and K319 are both 0, and K319 to
     * K329 then count from 0 to 10.
     */
    final static short K315          = 256;
    final static short K316          = 16;
    final static short K317          = 1;
    final static short K318          = 0;
    final static short K319          = 0;
    final static short K320          = 1;
    final static short K321          = 2;
    final static short K322          = 3;
    final static short K323          = 4;
    final static short K324          = 5;
    final static short K325          = 6;
    final static short K326          = 7;
    final static short K327          = 8;
    final static short K328          = 9;
    final static short K329          = 10;

    /**
     * K330 to K332 count 0 to 2, and K333 is -1. K334 to K347 restart at 0 and run to 13, so the
     * two groups share the values 0 to 2.
     */
    final static int K330            = 0;
    final static int K331            = 1;
    final static int K332            = 2;
    final static int K333            = -1;
    final static int K334            = 0;
    final static int K335            = 1;
    final static int K336            = 2;
    final static int K337            = 3;
    final static int K338            = 4;
    final static int K339            = 5;
    final static int K340            = 6;
    final static int K341            = 7;
    final static int K342            = 8;
    final static int K343            = 9;
    final static int K344            = 10;
    final static int K345            = 11;
    final static int K346            = 12;
    final static int K347            = 13;

    /**
     * Each of these holds a single bit, bits 20 to 25 in order (0x00100000 is 1 << 20), so they
     * can be combined with | and tested with & without disturbing one another or bits 0 to 19. For
     * example, K348 | K350 is 0x00500000, and ANDing that with K349 gives 0.
     */
    final static int K348 = 0x00100000;
    final static int K349 = 0x00200000;
    final static int K350 = 0x00400000;
    final static int K351 = 0x00800000;
    final static int K352 = 0x01000000;
    final static int K353 = 0x02000000;

    /**
     * K354 to K357 are ints 0 to 3.
     */
    final static int K354 = 0;
    final static int K355 = 1;
    final static int K356 = 2;
    final static int K357 = 3;

    /**
     * K358 to K361 repeat 0 to 3 as bytes, as K403 to K406 do as shorts. A comparison across these
     * types widens both sides to int, so equal numbers compare equal whichever group they come
     * from.
     */
    final static byte K358 = 0;
    final static byte K359 = 1;
    final static byte K360 = 2;
    final static byte K361 = 3;

    /**
     * The escape in K364's literal yields three characters: N, a backslash and A.
     */
    final static String K362 = "Authorize";
    final static String K363 = "Always";
    final static String K364 = "N\\A";

    /**
     * The final modifier fixes only the array reference, so any code can overwrite its elements.
     * K365 is not a compile-time constant and is read at run time. It has four elements, with K363
     * at both index 1 and index 3, so a search by value for K363 stops at index 1.
     */
    final static String K365[] =
    {
        K362, K363, K364, K363,
    };

    /**
     * K366 to K402 are declared in no numeric order and fall between 0 and 39. K366 and K378 are
     * both 35, and K387 and K391 are both 17, while 19, 20, 22, 23 and 24 are held by none of
     * them.
     */
    final static int K366 = 35;
    final static int K367 = 10;
    final static int K368 = 0;
    final static int K369 = 1;
    final static int K370 = 2;
    final static int K371 = 3;
    final static int K372 = 8;
    final static int K373 = 9;
    final static int K374 = 29;
    final static int K375 = 30;
    final static int K376 = 33;
    final static int K377 = 34;
    final static int K378 = 35;
    final static int K379 = 36;
    final static int K380 = 37;
    final static int K381 = 38;
    final static int K382 = 39;
    final static int K383 = 4;
    final static int K384 = 15;
    final static int K385 = 13;
    final static int K386 = 11;
    final static int K387 = 17;
    final static int K388 = 16;
    final static int K389 = 31;
    final static int K390 = 28;
    final static int K391 = 17;
    final static int K392 = 26;
    final static int K393 = 27;
    final static int K394 = 32;
    final static int K395 = 7;
    final static int K396 = 5;
    final static int K397 = 18;
    final static int K398 = 25;
    final static int K399 = 21;
    final static int K400 = 6;
    final static int K401 = 12;
    final static int K402 = 14;

    /**
     * K403 to K406 are shorts 0 to 3.
     */
    final static short K403 = 0;
    final static short K404 = 1;
    final static short K405 = 2;
    final static short K406 = 3;

    /**
     * K407 to K414 count 0 to 7. K415 to K417 and K419 to K421 both restart at 0 to 2, with K418
     * at 100 between them, and K422 to K425 restart at 0 to 3, so values repeat across these
     * groups.
     */
    final static int K407 = 0;
    final static int K408 = 1;
    final static int K409 = 2;
    final static int K410 = 3;
    final static int K411 = 4;
    final static int K412 = 5;
    final static int K413 = 6;
    final static int K414 = 7;
    final static int K415 = 0;
    final static int K416 = 1;
    final static int K417 = 2;
    final static int K418 = 100;
    final static int K419 = 0;
    final static int K420 = 1;
    final static int K421 = 2;
    final static int K422 = 0;
    final static int K423 = 1;
    final static int K424 = 2;
    final static int K425 = 3;
    /**
     * K426 to K440 count from 10 to 24.
     */
    final static int K426 = 10;
    final static int K427 = 11;
    final static int K428 = 12;
    final static int K429 = 13;
    final static int K430 = 14;
    final static int K431 = 15;
    final static int K432 = 16;
    final static int K433 = 17;
    final static int K434 = 18;
    final static int K435 = 19;
    final static int K436 = 20;
    final static int K437 = 21;
    final static int K438 = 22;
    final static int K439 = 23;
    final static int K440 = 24;
    /**
     * K441 to K460 skip 46, which K461 supplies last, so together they cover 30 to 50 with no gaps
     * even though the declarations are out of order.
     */
    final static int K441 = 30;
    final static int K442 = 31;
    final static int K443 = 32;
    final static int K444 = 33;
    final static int K445 = 34;
    final static int K446 = 35;
    final static int K447 = 36;
    final static int K448 = 37;
    final static int K449 = 38;
    final static int K450 = 39;
    final static int K451 = 40;
    final static int K452 = 41;
    final static int K453 = 42;
    final static int K454 = 43;
    final static int K455 = 44;
    final static int K456 = 45;
    final static int K457 = 47;
    final static int K458 = 48;
    final static int K459 = 49;
    final static int K460 = 50;
    final static int K461 = 46;

    /**
     * Hexadecimal 0x0400 to 0x0403, that is 1024 to 1027.
     */
    final static int K462 = 0x0400;
    final static int K463 = 0x0401;
    final static int K464 = 0x0402;
    final static int K465 = 0x0403;

    /**
     * Three short runs: 61204 and 61205, 61233 to 61237, and 61451 and 61452. All exceed the short
     * maximum of 32767, so these fields could not be shorts.
     */
    final static int K466 = 61204;
    final static int K467 = 61205;
    final static int K468 = 61233;
    final static int K469 = 61234;
    final static int K470 = 61235;
    final static int K471 = 61236;
    final static int K472 = 61237;
    final static int K473 = 61451;
    final static int K474 = 61452;

    /**
     * Values repeat within K475 to K490: 3 appears in K475 and K486, 20 in K477 and K479 to K481,
     * 50 in K482 and K490, 100 in K483 and K489, and 255 in K484 and K488.
     */
    final static int K475 = 3;
    final static int K476 = 10;
    final static int K477 = 20;
    final static int K478 = 60;
    final static int K479 = 20;
    final static int K480 = 20;
    final static int K481 = 20;
    final static int K482 = 50;
    final static int K483 = 100;
    final static int K484 = 255;
    final static int K485 = 40;
    final static int K486 = 3;
    final static int K487 = 450;
    final static int K488 = 255;
    final static int K489 = 100;
    final static int K490 = 50;

    /**
     * K491 to K494 repeat K475 to K478's values 3, 10, 20 and 60 in the same order.
     */
    final static int K491 = 3;
    final static int K492 = 10;
    final static int K493 = 20;
    final static int K494 = 60;

    /**
     * K495 to K500 hold 3, 40, 8, 100, 5 and 200, with no order between them.
     */
    final static int K495 = 3;
    final static int K496 = 40;
    final static int K497 = 8;
    final static int K498 = 100;
    final static int K499 = 5;
    final static int K500 = 200;

    /**
     * K501 to K511 rise from 203 to 234 with uneven gaps, starting just above K500's 200.
     */
    final static int K501 = 203;
    final static int K502 = 210;
    final static int K503 = 220;
    final static int K504 = 221;
    final static int K505 = 225;
    final static int K506 = 227;
    final static int K507 = 228;
    final static int K508 = 230;
    final static int K509 = 232;
    final static int K510 = 233;
    final static int K511 = 234;
}
