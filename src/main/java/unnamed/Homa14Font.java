/*
 * Homa14Font provides a second BitmapFont with its own 171-entry offset table and its own white,
 * black and red images under /fonts. The constructor installs offsetTable as glyphOffsets.
 * toGlyphs shapes a StringBuffer through ArabicShaper using the charset, joiningForms and the
 * digit bounds 39 and 49. getInstance hands out one lazily created object and reselects font 2
 * each time. ReaderMenuScreen gives this instance to its chapter ListView, while its header title
 * uses Homa12Font.
 */
package unnamed;

/**
 * Same layout as Homa12Font, with its own offsets and images. The charset and joiningForms here
 * match Homa12Font's exactly, so edit them together.
 */
public final class Homa14Font extends BitmapFont {
    /**
     * Holds 171 ascending entries, from 3 to 1232. As in Homa12Font, the largest joiningForms value
     * is 170, one below this length.
     */
    private int[] offsetTable = 
    {
        3,
        7,
        16,
        23,
        30,
        37,
        43,
        49,
        57,
        65,
        71,
        78,
        84,
        90,
        97,
        104,
        111,
        115,
        120,
        126,
        130,
        134,
        137,
        140,
        144,
        150,
        157,
        161,
        165,
        172,
        179,
        183,
        188,
        193,
        199,
        209,
        218,
        226,
        234,
        243,
        253,
        259,
        263,
        267,
        272,
        280,
        288,
        293,
        297,
        306,
        314,
        320,
        326,
        332,
        339,
        346,
        351,
        358,
        363,
        369,
        375,
        378,
        382,
        392,
        400,
        408,
        415,
        425,
        432,
        435,
        438,
        448,
        456,
        463,
        469,
        481,
        492,
        499,
        505,
        517,
        528,
        534,
        540,
        549,
        558,
        564,
        570,
        583,
        594,
        602,
        608,
        617,
        623,
        632,
        638,
        647,
        653,
        662,
        669,
        678,
        685,
        693,
        701,
        709,
        716,
        726,
        735,
        749,
        763,
        772,
        781,
        796,
        809,
        819,
        828,
        844,
        857,
        867,
        876,
        892,
        905,
        911,
        915,
        919,
        923,
        927,
        931,
        938,
        943,
        949,
        954,
        961,
        967,
        976,
        982,
        989,
        996,
        1004,
        1011,
        1017,
        1024,
        1032,
        1039,
        1046,
        1052,
        1060,
        1067,
        1071,
        1076,
        1088,
        1099,
        1104,
        1109,
        1121,
        1132,
        1137,
        1142,
        1154,
        1165,
        1170,
        1173,
        1186,
        1197,
        1201,
        1205,
        1209,
        1213,
        1218,
        1221,
        1226,
        1232
    };
    /**
     * Every entry lies between 0 and 170 except the final -1. Each printed row holds two
     * four-entry groups. From the group for charset position 39 onward, the first three slots are
     * fixed at 170.
     */
    private short[] joiningForms = 
    {
        169,	168,	168,	169,	167,	166,	166,	167,
        165,	164,	164,	165,	163,	162,	162,	163,
        159,	158,	160,	161,	155,	154,	156,	157,
        151,	150,	152,	153,	147,	146,	148,	149,
        143,	142,	144,	145,	139,	138,	140,	141,
        135,	134,	136,	137,	131,	130,	132,	133,
        129,	128,	128,	129,	127,	126,	126,	127,
        125,	124,	124,	125,	123,	122,	122,	123,
        121,	120,	120,	121,	117,	116,	118,	119,
        113,	112,	114,	115,	109,	108,	110,	111,
        105,	104,	106,	107,	101,	100,	102,	103,
        97,	96,	98,	99,	93,	92,	94,	95,
        89,	88,	90,	91,	85,	84,	86,	87,
        81,	80,	82,	83,	77,	76,	78,	79,
        73,	72,	74,	75,	69,	68,	70,	71,
        65,	64,	66,	67,	61,	60,	62,	63,
        59,	58,	58,	59,	57,	56,	56,	57,
        53,	52,	54,	55,	53,	52,	51,	50,
        47,	46,	48,	49,	43,	42,	44,	45,
        43,	42,	44,	41,	170,	170,	170,	31,
        170,	170,	170,	32,	170,	170,	170,	33,
        170,	170,	170,	34,	170,	170,	170,	35,
        170,	170,	170,	36,	170,	170,	170,	37,
        170,	170,	170,	38,	170,	170,	170,	39,
        170,	170,	170,	40,	170,	170,	170,	30,
        170,	170,	170,	29,	170,	170,	170,	28,
        170,	170,	170,	27,	170,	170,	170,	26,
        170,	170,	170,	25,	170,	170,	170,	24,
        170,	170,	170,	23,	170,	170,	170,	22,
        170,	170,	170,	21,	170,	170,	170,	20,
        170,	170,	170,	19,	170,	170,	170,	18,
        170,	170,	170,	17,	170,	170,	170,	16,
        170,	170,	170,	15,	170,	170,	170,	14,
        170,	170,	170,	13,	170,	170,	170,	12,
        170,	170,	170,	11,	170,	170,	170,	10,
        170,	170,	170,	9,	170,	170,	170,	8,
        170,	170,	170,	7,	170,	170,	170,	6,
        170,	170,	170,	5,	170,	170,	170,	4,
        170,	170,	170,	3,	170,	170,	170,	2,
        170,	170,	170,	1,	170,	170,	170,	0,
        170,	170,	170,	-1
    };
    /**
     * The 39 and 49 passed in toGlyphs depend on the digits sitting at positions 39 to 48 of this
     * string. Moving the digits means updating those bounds as well as the matching four-entry
     * groups in joiningForms.
     */
    private String charset = ("\u0622\u0623\u0625\u0627\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u06af\u0644\u0645\u0646\u0648\u0624\u0647\u0629\u064a\u0626\u06210123456789:=-][{}.\u060c\u061b)(\u00ab\u00bb!\u061f\'\"\u0652\u0651\u064e\u0650\u064f\u064b\u064d\u064cabcdef");
 
    /**
     * Created lazily by getInstance and then shared by every caller, so a font selection made by
     * one caller is seen by the others.
     */
    private static Homa14Font instance = null;
    
    /**
     * The field initializers have run before this body, so offsetTable is already filled when it
     * is stored in the inherited glyphOffsets field.
     */
    public Homa14Font()
    {
        glyphOffsets = offsetTable;
    }
    
    /**
     * Creation is not synchronized. Only the first call constructs the object, and later calls
     * reuse it.
     */
    public static Homa14Font getInstance() {
        if (instance == null) {
            instance = new Homa14Font();
        }
        // Resetting to selection 2 on every call undoes any selectFont made by an earlier user of
        // the shared object.
        instance.selectFont(2);
        return instance;
    }
    public final String getSecondaryResource()
    {
        return "/fonts/homa14_black.png";
    }

    public final String getPrimaryResource()
    {
        return "/fonts/homa14_white.png";
    }

    public final String getTertiaryResource()
    {
        return "/fonts/homa14_red.png";
    }
    
    /**
     * The text is handed to ArabicShaper as is. The short array it returns is passed straight back
     * to the caller.
     */
    public final short[] toGlyphs(StringBuffer text)
    {
        return ArabicShaper.shape(charset, this.joiningForms, 39, 49, text);
    }

}
