/*
 * Maps attribute id sets to the positions of their entries, so code that holds values laid out in
 * the same order as one of the int arrays can pick an entry with set[position] instead of a bare
 * index. The class has no methods and no state beyond these fields: each array is built once when
 * the class is initialised, and each int is a literal. Every array lists its ids in ascending
 * numeric order. A position is meaningful only against its own array, and the same id often sits
 * at different positions in different arrays. Inserting or removing an id in an array shifts every
 * position after it.
 */
package app.resources.ids;

/**
    Attribute id sets (the int arrays) and, for each set, the positions of its
    entries (the ints). A position constant belongs to the set whose name it
    starts with; the positions of layoutPhone2 run from layoutPhone3 to
    layoutPhone2Index20.
*/
public final class ResourceIds {

    /**
     * Traced: attrs4[attrs4Index29] is attrs4[29], which holds 2130903265. A static final int set
     * from a literal is a constant variable, so javac copies the 29 into each class that reads it.
     * If this number changes, those classes must be rebuilt or they keep the old position.
     */
    public static final int attrs4Index29 = 29;

    /**
     * attrs13[8] is 2130903353, an id that attrs27 leaves out of its otherwise unbroken run from
     * 2130903348 to 2130903358. For that reason the attrs27 positions after 4 are not a fixed
     * offset from their ids.
     */
    public static final int attrs13Index8 = 8;

    /**
     * attrs21 and attrs20 agree at positions 1 and 2: both hold 16844159 at 1 and 2130903709 at 2.
     * They differ only at 0 (16842804 against 16843958). So attrs20 constants give the right id in
     * attrs21 at positions 1 and 2 but not at 0.
     */
    public static final int attrs21Index2 = 2;

    /**
     * attrs27[4] is 2130903352, the last id before the skipped 2130903353. Up to here position
     * equals id minus 2130903348; from position 5 on it is id minus 2130903349.
     */
    public static final int attrs27Index4 = 4;

    public static final int attrs30Index9 = 9;

    /**
     * attrs32 is the largest set, with 67 entries, so its positions run from 0 to 66. attrs32[45]
     * is 2130903548, the end of the run 2130903545 to 2130903548 that starts at position 42.
     */
    public static final int attrs32Index45 = 45;

    /**
     * Position 0 of layoutPhone2, holding 16843039. From here to nameView the layoutPhone2
     * positions have descriptive names instead of an IndexN suffix, but they work like every other
     * position: the value is where the id sits, not the id itself.
     */
    public static final int layoutPhone3 = 0;

    public static final int attrs4Index30 = 30;

    public static final int attrs13Index9 = 9;

    public static final int attrs27Index5 = 5;

    public static final int attrs30Index10 = 10;

    public static final int attrs32Index46 = 46;

    /**
     * layoutPhone2[1] is 16843040. Pairing this 1 with another set reads a different id:
     * attrs4[1], for example, is 16842901.
     */
    public static final int adContainer = 1;

    public static final int attrs4Index31 = 31;

    public static final int attrs13Index10 = 10;

    public static final int attrs22Index0 = 0;

    public static final int attrs27Index6 = 6;

    public static final int attrs30Index12 = 12;

    public static final int attrs32Index47 = 47;

    public static final int bannerAd = 2;

    public static final int attrs4Index32 = 32;

    public static final int attrs13Index11 = 11;

    public static final int attrs22Index1 = 1;

    public static final int attrs27Index7 = 7;

    public static final int attrs30Index14 = 14;

    public static final int attrs32Index48 = 48;

    public static final int phoneButton1 = 3;

    public static final int attrs4Index33 = 33;

    public static final int attrs13Index12 = 12;

    public static final int attrs22Index2 = 2;

    public static final int attrs27Index8 = 8;

    public static final int attrs32Index49 = 49;

    public static final int phoneButton2 = 4;

    public static final int attrs4Index34 = 34;

    public static final int attrs13Index13 = 13;

    public static final int attrs22Index3 = 3;

    public static final int attrs27Index9 = 9;

    /**
     * attrs31 has one entry, 2130904085, so 0 is its only valid position. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int attrs31Index0 = 0;

    public static final int attrs32Index50 = 50;

    public static final int phoneButton3 = 5;

    public static final int attrs4Index35 = 35;

    public static final int attrs13Index14 = 14;

    public static final int attrs22Index4 = 4;

    public static final int attrs32Index51 = 51;

    /**
     * Traced: layoutPhone2[deleteButton] is layoutPhone2[6], which holds 2130903149. Positions 4
     * to 8 hold the run 2130903147 to 2130903151. Position 9 skips 2130903152, the only entry of
     * attrs26, and holds 2130903153.
     */
    public static final int deleteButton = 6;

    public static final int attrs4Index36 = 36;

    public static final int attrs13Index15 = 15;

    public static final int attrs28Index0 = 0;

    public static final int attrs32Index0 = 0;

    public static final int attrs32Index52 = 52;

    public static final int editButton = 7;

    public static final int attrs4Index37 = 37;

    public static final int attrs13Index16 = 16;

    public static final int attrs23Index0 = 0;

    public static final int attrs28Index1 = 1;

    public static final int attrs32Index1 = 1;

    public static final int attrs32Index53 = 53;

    public static final int restoreButton = 8;

    public static final int attrs4Index39 = 39;

    public static final int attrs13Index19 = 19;

    public static final int attrs23Index1 = 1;

    public static final int attrs28Index2 = 2;

    public static final int attrs32Index2 = 2;

    public static final int attrs32Index54 = 54;

    public static final int contactInfo = 9;

    public static final int attrs4Index40 = 40;

    public static final int attrs13Index20 = 20;

    public static final int attrs23Index2 = 2;

    public static final int attrs28Index3 = 3;

    public static final int attrs32Index3 = 3;

    public static final int attrs32Index55 = 55;

    public static final int contactImage = 10;

    public static final int attrs4Index41 = 41;

    public static final int attrs23Index3 = 3;

    public static final int attrs28Index4 = 4;

    public static final int attrs32Index4 = 4;

    public static final int attrs32Index56 = 56;

    public static final int contactDatabase = 11;

    public static final int attrs14Index0 = 0;

    public static final int attrs23Index4 = 4;

    public static final int attrs28Index5 = 5;

    public static final int attrs32Index5 = 5;

    public static final int attrs32Index59 = 59;

    /**
     * layoutPhone2[12] is 2130903530, and position 13 jumps to 2130903732. Because of such gaps, a
     * position can't be worked out from an id by subtracting a base.
     */
    public static final int scrollPosition = 12;

    public static final int attrs5Index0 = 0;

    public static final int attrs14Index1 = 1;

    public static final int attrs23Index5 = 5;

    public static final int attrs28Index6 = 6;

    public static final int attrs32Index6 = 6;

    public static final int attrs32Index60 = 60;

    public static final int nameView = 13;

    public static final int attrs5Index1 = 1;

    public static final int attrs14Index2 = 2;

    public static final int attrs23Index6 = 6;

    public static final int attrs28Index7 = 7;

    public static final int attrs32Index7 = 7;

    public static final int attrs32Index61 = 61;

    /**
     * Positions 14 and 15 hold 2130903733 and 2130903734, the two ids right after the 2130903732
     * at nameView.
     */
    public static final int layoutPhone2Index14 = 14;

    public static final int attrs5Index2 = 2;

    public static final int attrs23Index7 = 7;

    public static final int attrs32Index8 = 8;

    public static final int attrs32Index62 = 62;

    public static final int layoutPhone2Index15 = 15;

    public static final int attrs5Index3 = 3;

    public static final int attrs15Index1 = 1;

    public static final int attrs23Index8 = 8;

    public static final int attrs29Index0 = 0;

    public static final int attrs32Index9 = 9;

    public static final int attrs32Index63 = 63;

    public static final int layoutPhone2Index16 = 16;

    public static final int attrs5Index4 = 4;

    public static final int attrs15Index2 = 2;

    public static final int attrs23Index9 = 9;

    public static final int attrs29Index1 = 1;

    public static final int attrs32Index10 = 10;

    public static final int attrs32Index64 = 64;

    public static final int layoutPhone2Index17 = 17;

    public static final int attrs5Index5 = 5;

    public static final int attrs15Index3 = 3;

    public static final int attrs23Index10 = 10;

    public static final int attrs29Index2 = 2;

    public static final int attrs32Index11 = 11;

    public static final int attrs32Index65 = 65;

    public static final int layoutPhone2Index18 = 18;

    public static final int attrs5Index6 = 6;

    public static final int attrs15Index4 = 4;

    public static final int attrs23Index11 = 11;

    public static final int attrs29Index3 = 3;

    public static final int attrs32Index12 = 12;

    public static final int attrs32Index66 = 66;

    public static final int layoutPhone2Index19 = 19;

    public static final int attrs15Index6 = 6;

    public static final int attrs23Index12 = 12;

    public static final int attrs29Index4 = 4;

    public static final int attrs32Index13 = 13;

    /**
     * layoutPhone2[20] is 2130903930. The same id is attrs4[37], attrs13[17], attrs19[0],
     * attrs23[28] and attrs32[57]. Reading it through another set needs that set's own position,
     * never this 20.
     */
    public static final int layoutPhone2Index20 = 20;

    public static final int attrs6Index0 = 0;

    public static final int attrs15Index7 = 7;

    public static final int attrs23Index13 = 13;

    public static final int attrs29Index5 = 5;

    public static final int attrs32Index14 = 14;

    public static final int attrs33Index0 = 0;

    public static final int attrs6Index1 = 1;

    public static final int attrs15Index8 = 8;

    public static final int attrs23Index14 = 14;

    public static final int attrs29Index6 = 6;

    public static final int attrs32Index15 = 15;

    public static final int attrs33Index1 = 1;

    /**
     * attrs4[0] is 16842804, which is also attrs21[0] and attrs33[0]. The three sets agree only at
     * position 0: attrs4 goes on to 41 more entries, while the other two end at position 2.
     */
    public static final int attrs4Index0 = 0;

    public static final int attrs15Index9 = 9;

    public static final int attrs23Index15 = 15;

    public static final int attrs29Index7 = 7;

    public static final int attrs32Index16 = 16;

    public static final int attrs33Index2 = 2;

    public static final int attrs4Index1 = 1;

    public static final int attrs7Index0 = 0;

    public static final int attrs23Index16 = 16;

    public static final int attrs29Index8 = 8;

    public static final int attrs32Index17 = 17;

    public static final int attrs4Index2 = 2;

    public static final int attrs7Index1 = 1;

    public static final int attrs16Index0 = 0;

    public static final int attrs23Index17 = 17;

    public static final int attrs29Index9 = 9;

    public static final int attrs32Index18 = 18;

    public static final int attrs4Index3 = 3;

    public static final int attrs7Index2 = 2;

    public static final int attrs16Index1 = 1;

    public static final int attrs23Index18 = 18;

    public static final int attrs29Index10 = 10;

    public static final int attrs32Index19 = 19;

    public static final int attrs1Index0 = 0;

    public static final int attrs4Index4 = 4;

    public static final int attrs16Index2 = 2;

    public static final int attrs23Index19 = 19;

    public static final int attrs29Index11 = 11;

    public static final int attrs32Index20 = 20;

    public static final int attrs1Index1 = 1;

    public static final int attrs4Index5 = 5;

    public static final int attrs8Index0 = 0;

    public static final int attrs16Index3 = 3;

    public static final int attrs23Index20 = 20;

    public static final int attrs29Index12 = 12;

    public static final int attrs32Index21 = 21;

    public static final int attrs1Index2 = 2;

    public static final int attrs4Index6 = 6;

    public static final int attrs8Index1 = 1;

    public static final int attrs16Index4 = 4;

    public static final int attrs23Index21 = 21;

    public static final int attrs29Index13 = 13;

    public static final int attrs32Index22 = 22;

    public static final int attrs1Index3 = 3;

    public static final int attrs4Index7 = 7;

    public static final int attrs16Index5 = 5;

    public static final int attrs23Index22 = 22;

    public static final int attrs29Index14 = 14;

    public static final int attrs32Index23 = 23;

    public static final int attrs1Index4 = 4;

    public static final int attrs4Index8 = 8;

    public static final int attrs9Index0 = 0;

    public static final int attrs16Index6 = 6;

    public static final int attrs23Index23 = 23;

    public static final int attrs29Index15 = 15;

    public static final int attrs32Index24 = 24;

    public static final int attrs1Index5 = 5;

    public static final int attrs4Index9 = 9;

    public static final int attrs16Index7 = 7;

    public static final int attrs23Index24 = 24;

    public static final int attrs29Index16 = 16;

    public static final int attrs32Index25 = 25;

    public static final int attrs1Index6 = 6;

    public static final int attrs4Index10 = 10;

    public static final int attrs10Index0 = 0;

    public static final int attrs16Index8 = 8;

    public static final int attrs23Index25 = 25;

    public static final int attrs29Index17 = 17;

    public static final int attrs32Index26 = 26;

    public static final int attrs1Index7 = 7;

    public static final int attrs4Index11 = 11;

    public static final int attrs10Index1 = 1;

    public static final int attrs16Index9 = 9;

    public static final int attrs23Index26 = 26;

    public static final int attrs29Index18 = 18;

    public static final int attrs32Index27 = 27;

    public static final int attrs4Index12 = 12;

    public static final int attrs23Index27 = 27;

    public static final int attrs29Index19 = 19;

    public static final int attrs32Index28 = 28;

    public static final int attrs2Index0 = 0;

    public static final int attrs4Index13 = 13;

    public static final int attrs11Index0 = 0;

    public static final int attrs17Index0 = 0;

    /**
     * attrs23 has 35 entries. attrs23[30] is 2130903985, the first of four consecutive ids at
     * positions 30 to 33 (2130903985 to 2130903988). Position 34 holds 2130904142, the last entry.
     */
    public static final int attrs23Index30 = 30;

    public static final int attrs29Index20 = 20;

    public static final int attrs32Index29 = 29;

    public static final int attrs2Index1 = 1;

    public static final int attrs4Index14 = 14;

    public static final int attrs11Index1 = 1;

    public static final int attrs17Index1 = 1;

    public static final int attrs23Index31 = 31;

    public static final int attrs29Index21 = 21;

    public static final int attrs32Index30 = 30;

    public static final int attrs2Index2 = 2;

    public static final int attrs4Index15 = 15;

    public static final int attrs11Index2 = 2;

    public static final int attrs17Index2 = 2;

    public static final int attrs23Index32 = 32;

    /**
     * Positions 0 to 21 of attrs29 hold the unbroken run 2130904003 to 2130904024, where each id
     * equals 2130904003 plus its position. The pattern stops here: attrs29[22] is 2130904026, not
     * 2130904025. Positions 23 to 25 then hold 2130904028 to 2130904030.
     */
    public static final int attrs29Index22 = 22;

    public static final int attrs32Index31 = 31;

    public static final int attrs4Index16 = 16;

    public static final int attrs23Index33 = 33;

    public static final int attrs29Index23 = 23;

    public static final int attrs32Index32 = 32;

    public static final int attrs3Index0 = 0;

    public static final int attrs4Index17 = 17;

    public static final int attrs12Index0 = 0;

    public static final int attrs18Index0 = 0;

    public static final int attrs23Index34 = 34;

    public static final int attrs29Index24 = 24;

    public static final int attrs32Index33 = 33;

    public static final int attrs3Index1 = 1;

    public static final int attrs4Index18 = 18;

    public static final int attrs12Index1 = 1;

    public static final int attrs18Index1 = 1;

    public static final int attrs29Index25 = 25;

    public static final int attrs32Index34 = 34;

    public static final int attrs3Index2 = 2;

    public static final int attrs4Index19 = 19;

    public static final int attrs12Index2 = 2;

    public static final int attrs24Index0 = 0;

    public static final int attrs32Index35 = 35;

    public static final int attrs3Index3 = 3;

    public static final int attrs4Index20 = 20;

    public static final int attrs19Index0 = 0;

    public static final int attrs30Index0 = 0;

    public static final int attrs32Index36 = 36;

    public static final int attrs3Index4 = 4;

    public static final int attrs4Index21 = 21;

    public static final int attrs13Index0 = 0;

    public static final int attrs19Index1 = 1;

    public static final int attrs25Index0 = 0;

    public static final int attrs30Index1 = 1;

    public static final int attrs32Index37 = 37;

    public static final int attrs3Index5 = 5;

    public static final int attrs4Index22 = 22;

    public static final int attrs13Index1 = 1;

    public static final int attrs30Index2 = 2;

    public static final int attrs32Index38 = 38;

    public static final int attrs3Index6 = 6;

    public static final int attrs4Index23 = 23;

    public static final int attrs13Index2 = 2;

    public static final int attrs20Index0 = 0;

    public static final int attrs26Index0 = 0;

    public static final int attrs30Index3 = 3;

    public static final int attrs32Index39 = 39;

    public static final int attrs3Index7 = 7;

    public static final int attrs4Index24 = 24;

    public static final int attrs13Index3 = 3;

    public static final int attrs20Index1 = 1;

    public static final int attrs30Index4 = 4;

    public static final int attrs32Index40 = 40;

    public static final int attrs3Index8 = 8;

    public static final int attrs4Index25 = 25;

    public static final int attrs13Index4 = 4;

    public static final int attrs20Index2 = 2;

    public static final int attrs27Index0 = 0;

    public static final int attrs30Index5 = 5;

    public static final int attrs32Index41 = 41;

    public static final int attrs3Index9 = 9;

    public static final int attrs4Index26 = 26;

    public static final int attrs13Index5 = 5;

    public static final int attrs27Index1 = 1;

    public static final int attrs30Index6 = 6;

    public static final int attrs32Index42 = 42;

    public static final int attrs3Index10 = 10;

    public static final int attrs4Index27 = 27;

    public static final int attrs13Index6 = 6;

    public static final int attrs21Index0 = 0;

    public static final int attrs27Index2 = 2;

    public static final int attrs30Index7 = 7;

    public static final int attrs32Index43 = 43;

    public static final int attrs3Index11 = 11;

    public static final int attrs4Index28 = 28;

    public static final int attrs13Index7 = 7;

    public static final int attrs21Index1 = 1;

    public static final int attrs27Index3 = 3;

    public static final int attrs30Index8 = 8;

    public static final int attrs32Index44 = 44;

    /**
     * Eight ids, read through attrs1Index0 to attrs1Index7. Its first id, 16842964, is also
     * attrs13[0] and attrs23[1], so the same id is position 0 in two sets and position 1 in a
     * third.
     */
    public static final int[] attrs1 = new int[] { 
        16842964,
        16843919,
        16844096,
        2130903432,
        2130903455,
        2130903706,
        2130903707,
        2130903980
    };

    public static final int[] attrs2 = new int[] { 
        2130903702,
        2130903703,
        2130903704
    };

    public static final int[] attrs3 = new int[] { 
        2130903112,
        2130903122,
        2130903123,
        2130903125,
        2130903126,
        2130903127,
        2130903551,
        2130903552,
        2130903775,
        2130903836,
        2130904169,
        2130904170
    };

    /**
     * 22 ids at positions 0 to 21. A new id inserted at its sorted place keeps the ascending
     * order, but every named position after that place, up to layoutPhone2Index20, would then
     * point one entry too early until renumbered.
     */
    public static final int[] layoutPhone2 = new int[] { 
        16843039,
        16843040,
        16843840,
        2130903120,
        2130903147,
        2130903148,
        2130903149,
        2130903150,
        2130903151,
        2130903153,
        2130903154,
        2130903155,
        2130903530,
        2130903732,
        2130903733,
        2130903734,
        2130903848,
        2130903850,
        2130903851,
        2130903854,
        2130903930,
        2130903933
    };

    /**
     * 42 ids at positions 0 to 41: seven smaller ids at 0 to 6, then the larger ones from
     * 2130903219 at position 7. The run 2130903261 to 2130903267 fills positions 25 to 31, which
     * is where attrs4Index29 lands.
     */
    public static final int[] attrs4 = new int[] { 
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130903219,
        2130903220,
        2130903224,
        2130903225,
        2130903227,
        2130903228,
        2130903229,
        2130903231,
        2130903232,
        2130903233,
        2130903234,
        2130903235,
        2130903236,
        2130903237,
        2130903242,
        2130903243,
        2130903244,
        2130903246,
        2130903261,
        2130903262,
        2130903263,
        2130903264,
        2130903265,
        2130903266,
        2130903267,
        2130903446,
        2130903542,
        2130903555,
        2130903559,
        2130903911,
        2130903930,
        2130903933,
        2130903940,
        2130904080,
        2130904095
    };

    public static final int[] attrs5 = new int[] { 
        2130903218,
        2130903238,
        2130903239,
        2130903240,
        2130903927,
        2130903948,
        2130903949
    };

    public static final int[] attrs6 = new int[] { 
        2130903257,
        2130903260
    };

    public static final int[] attrs7 = new int[] { 
        2130903258,
        2130903763,
        2130903928
    };

    public static final int[] attrs8 = new int[] { 
        2130903145,
        2130903146
    };

    /**
     * The only entry is 2130903145, which is also attrs8[0], so attrs9Index0 and attrs8Index0
     * select the same id. Position 1 exists only in attrs8.
     */
    public static final int[] attrs9 = new int[] { 
        2130903145
    };

    public static final int[] attrs10 = new int[] { 
        2130903606,
        2130903710
    };

    public static final int[] attrs11 = new int[] { 
        16843017,
        16843264,
        2130903527
    };

    public static final int[] attrs12 = new int[] { 
        16843296,
        2130903945,
        2130903946
    };

    public static final int[] attrs13 = new int[] { 
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130903120,
        2130903121,
        2130903353,
        2130903432,
        2130903554,
        2130903556,
        2130903557,
        2130903558,
        2130903560,
        2130903561,
        2130903911,
        2130903930,
        2130903933,
        2130903982,
        2130903983
    };

    /**
     * attrs14 shares 2130903927 and 2130903949 with attrs5, but at positions 1 and 2 instead of
     * attrs5's 4 and 6. At position 0 it holds 2130903217, which attrs5 does not contain.
     */
    public static final int[] attrs14 = new int[] { 
        2130903217,
        2130903927,
        2130903949
    };

    public static final int[] attrs15 = new int[] { 
        16843277,
        2130903379,
        2130903380,
        2130903381,
        2130903382,
        2130903834,
        2130903897,
        2130904196,
        2130904197,
        2130904198
    };

    /**
     * The first four ids, 16843191 to 16843194, also fill attrs13[1] to attrs13[4]. They sit one
     * position later there because attrs13 starts with 16842964. Of the six larger ids that
     * follow, 2130903599 and 2130903600 are also attrs23[17] and attrs23[18].
     */
    public static final int[] attrs16 = new int[] { 
        16843191,
        16843192,
        16843193,
        16843194,
        2130903587,
        2130903599,
        2130903600,
        2130903607,
        2130903608,
        2130903612
    };

    public static final int[] attrs17 = new int[] { 
        2130903191,
        2130903211,
        2130904167
    };

    /**
     * attrs18 is attrs17 without its middle id 2130903211. As a result, 2130904167 moves from
     * attrs17[2] (attrs17Index2) to attrs18[1] (attrs18Index1).
     */
    public static final int[] attrs18 = new int[] { 
        2130903191,
        2130904167
    };

    public static final int[] attrs19 = new int[] { 
        2130903930,
        2130903933
    };

    public static final int[] attrs20 = new int[] { 
        16843958,
        16844159,
        2130903709
    };

    public static final int[] attrs21 = new int[] { 
        16842804,
        16844159,
        2130903709
    };

    public static final int[] attrs22 = new int[] { 
        2130903728,
        2130903730,
        2130903828,
        2130903991,
        2130904121
    };

    public static final int[] attrs23 = new int[] { 
        16842931,
        16842964,
        16842973,
        16843039,
        2130903163,
        2130903396,
        2130903397,
        2130903423,
        2130903432,
        2130903535,
        2130903586,
        2130903588,
        2130903590,
        2130903591,
        2130903592,
        2130903593,
        2130903598,
        2130903599,
        2130903600,
        2130903601,
        2130903602,
        2130903603,
        2130903604,
        2130903605,
        2130903609,
        2130903612,
        2130903613,
        2130903782,
        2130903930,
        2130903933,
        2130903985,
        2130903986,
        2130903987,
        2130903988,
        2130904142
    };

    public static final int[] attrs24 = new int[] { 
        2130903763
    };

    public static final int[] attrs25 = new int[] { 
        2130903581
    };

    public static final int[] attrs26 = new int[] { 
        2130903152
    };

    /**
     * Ten ids from 2130903348 to 2130903358, with 2130903353 left out. Traced:
     * attrs27[attrs27Index4] is 2130903352, but attrs27[attrs27Index5] is 2130903354, not
     * 2130903353.
     */
    public static final int[] attrs27 = new int[] { 
        2130903348,
        2130903349,
        2130903350,
        2130903351,
        2130903352,
        2130903354,
        2130903355,
        2130903356,
        2130903357,
        2130903358
    };

    public static final int[] attrs28 = new int[] { 
        16843039,
        2130903076,
        2130903094,
        2130903117,
        2130903120,
        2130903121,
        2130903432,
        2130903773
    };

    public static final int[] attrs29 = new int[] { 
        2130904003,
        2130904004,
        2130904005,
        2130904006,
        2130904007,
        2130904008,
        2130904009,
        2130904010,
        2130904011,
        2130904012,
        2130904013,
        2130904014,
        2130904015,
        2130904016,
        2130904017,
        2130904018,
        2130904019,
        2130904020,
        2130904021,
        2130904022,
        2130904023,
        2130904024,
        2130904026,
        2130904028,
        2130904029,
        2130904030
    };

    /**
     * 16 ids: twelve smaller ones at positions 0 to 11 and four larger ones at 12 to 15. Traced:
     * attrs30[attrs30Index9] is 16843108, the end of the run 16843105 to 16843108 at positions 6
     * to 9. attrs30[attrs30Index12] is 2130903515 and attrs30[attrs30Index14] is 2130904035.
     */
    public static final int[] attrs30 = new int[] { 
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130903515,
        2130903524,
        2130904035,
        2130904090
    };

    public static final int[] attrs31 = new int[] { 
        2130904085
    };

    /**
     * 67 ids, matching attrs32Index0 through attrs32Index66. Runs such as 2130903167 to 2130903177
     * at positions 7 to 17, and 2130903968 to 2130903972 at 59 to 63, keep neighbouring positions
     * consecutive. The gaps between runs, though, mean a position has to come from its constant
     * rather than be computed.
     */
    public static final int[] attrs32 = new int[] { 
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130903167,
        2130903168,
        2130903169,
        2130903170,
        2130903171,
        2130903172,
        2130903173,
        2130903174,
        2130903175,
        2130903176,
        2130903177,
        2130903360,
        2130903361,
        2130903362,
        2130903363,
        2130903364,
        2130903365,
        2130903438,
        2130903439,
        2130903440,
        2130903441,
        2130903442,
        2130903443,
        2130903447,
        2130903448,
        2130903449,
        2130903450,
        2130903451,
        2130903452,
        2130903453,
        2130903456,
        2130903537,
        2130903538,
        2130903539,
        2130903540,
        2130903545,
        2130903546,
        2130903547,
        2130903548,
        2130903858,
        2130903859,
        2130903860,
        2130903861,
        2130903862,
        2130903874,
        2130903875,
        2130903876,
        2130903883,
        2130903884,
        2130903885,
        2130903930,
        2130903933,
        2130903968,
        2130903969,
        2130903970,
        2130903971,
        2130903972,
        2130903995,
        2130903996,
        2130903997
    };

    /**
     * Three ids. Position 0 holds 16842804, the same id as attrs4[0] and attrs21[0]. Positions 1
     * and 2 hold the adjacent ids 2130903444 and 2130903445, which appear in no other set in this
     * class.
     */
    public static final int[] attrs33 = new int[] { 
        16842804,
        2130903444,
        2130903445
    };

}
