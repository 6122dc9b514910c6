/*
 * Holds fixed int tables and int positions that other code reads by index; nothing here computes
 * anything. Each int[] field is one array shared by every reader and built once when the class is
 * initialized. Its values fall in two bands, one near 16.8 million and one just above 2.13
 * billion. Every array with two or more values lists them in strictly ascending order, so
 * lower-band values always come before upper-band ones. The int constants at the end range from 0
 * to 70, and one is usable on an array only when it is smaller than that array's length.
 */
package app.resources.ids;

/**
 * Declared final and given only static members, so it cannot be subclassed and is used through its
 * fields. Java still supplies an implicit public no-argument constructor, but an instance would
 * carry no state.
 */
public final class StyleableIds {
   //Statics array of styleable id's.
  public static final int[] styleableA = {
    2130968706, 2130968713, 2130968714, 2130968934, 
    2130968935, 2130968936, 2130968937, 2130968938, 
    2130968939, 2130968980, 2130969016, 2130969017, 
    2130969049, 2130969192, 2130969199, 2130969205, 
    2130969206, 2130969210, 2130969229, 2130969253, 
    2130969379, 2130969546, 2130969622, 2130969632, 
    2130969633, 2130969862, 2130969866, 2130969998, 
    2130970012};

  /**
   * Its single value 16842931 also opens styleableW1, styleableB2 and styleableY3Upper, so reading
   * index 0 of any of the four returns the same number. Index 1 here throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] styleableB = {
    16842931};

  /**
   * The value 16843071 is also index 0 of styleableM0 but index 4 of styleableR7, after 16842804,
   * 16842904, 16842965 and 16842998. The same value does not keep the same position across arrays,
   * so a position is only meaningful together with the array it is used on.
   */
  public static final int[] styleableC = {
    16843071};

  /**
   * Has length zero, so any index, even 0, throws ArrayIndexOutOfBoundsException, and a loop over
   * it runs no iterations. Code reading it has to check its length first.
   */
  public static final int[] styleableD = {};

  /**
   * Five of its six values also appear in styleableA, at different positions. Index 3 here gives
   * 2130969192, which sits at index 13 in styleableA. 2130968869 at index 2 is the one value
   * styleableA lacks.
   */
  public static final int[] styleableE = {
    2130968706, 2130968713, 2130968869, 2130969192, 
    2130969866, 2130970012};

  /**
   * Only indexes 0 and 1 are valid: 0 gives 2130969077 and 1 gives 2130969236.
   */
  public static final int[] styleableF = {
    2130969077, 2130969236};

  /**
   * The lone lower-band value 16842994 must stay at index 0 to keep the ascending order. Inserting
   * a new value between 2130969369 (index 4) and 2130969541 (index 5) would push the last three
   * values up by one, changing what indexes 5 to 7 return.
   */
  public static final int[] styleableG = {
    16842994, 2130968775, 2130968778, 2130969368, 
    2130969369, 2130969541, 2130969765, 2130969773};

  /**
   * Holds the same six values in the same order as styleableT4, yet the two are separate array
   * objects. == between them is false while Arrays.equals is true, and a write to one is not seen
   * through the other.
   */
  public static final int[] styleableH = {
    16843036, 16843156, 16843157, 16843158, 
    16843532, 16843533};

  /**
   * 16843161 at index 1 here is index 0 of styleableJ and the only value of styleableU4.
   */
  public static final int[] styleableI = {
    16842960, 16843161};

  /**
   * All four values come from the lower band, so the ascending order ends with the largest,
   * 16843851, at index 3.
   */
  public static final int[] styleableJ = {
    16843161, 16843849, 16843850, 16843851};

  /**
   * Three lower-band values fill indexes 0 to 2, so the upper band starts at index 3 with
   * 2130969049. That value also appears in styleableA, styleableZ1 and several other arrays below.
   */
  public static final int[] styleableK = {
    16842964, 16843919, 16844096, 2130969049, 
    2130969078, 2130969357, 2130969358, 2130969359, 
    2130969826};

  /**
   * Four upper-band values in ascending order, with a gap between 2130969810 and 2130969814.
   */
  public static final int[] styleableL = {
    2130969809, 2130969810, 2130969814, 2130969815};

  /**
   * Three values one apart, 2130969353 to 2130969355, so index i gives 2130969353 + i for i from 0
   * to 2.
   */
  public static final int[] styleableM = {
    2130969353, 2130969354, 2130969355};

  /**
   * A second zero-length array, separate from styleableD. No index is valid, so only a length
   * check is a safe read.
   */
  public static final int[] styleableQ = {};

  /**
   * One lower-band value at index 0 is followed by three upper-band values at indexes 1 to 3.
   */
  public static final int[] styleableR = {
    16843033, 2130969797, 2130969996, 2130969997};

  /**
   * Same shape as styleableR, with one lower-band value first and then three upper-band values,
   * but none of the values are shared with it.
   */
  public static final int[] styleableS = {
    16843074, 2130969992, 2130969993, 2130969994};

  /**
   * Every value is in the lower band. 16842804 at index 0 also opens styleableU, styleableO0,
   * styleableM7, styleableR7 and styleableG3.
   */
  public static final int[] styleableT = {
    16842804, 16843117, 16843118, 16843119, 
    16843120, 16843666, 16843667};

  /**
   * Holds 22 values, so valid indexes are 0 to 21. Its last four values, 2130969148, 2130969157,
   * 2130969910 and 2130969966, also end styleableE5, but at indexes 12 to 15 there rather than 18
   * to 21.
   */
  public static final int[] styleableU = {
    16842804, 2130968700, 2130968701, 2130968702, 
    2130968703, 2130968704, 2130969030, 2130969031, 
    2130969032, 2130969033, 2130969035, 2130969036, 
    2130969037, 2130969038, 2130969053, 2130969112, 
    2130969148, 2130969157, 2130969280, 2130969361, 
    2130969910, 2130969966};

  /**
   * At 127 values this is the longest array, so every index constant below, whose largest value is
   * 70, fits within it. Two lower-band values take indexes 0 and 1, so the upper band begins at
   * index 2 with 2130968586.
   */
  public static final int[] styleableV = {
    16842839, 16842926, 2130968586, 2130968587, 
    2130968588, 2130968589, 2130968590, 2130968591, 
    2130968592, 2130968593, 2130968594, 2130968595, 
    2130968596, 2130968597, 2130968598, 2130968600, 
    2130968601, 2130968602, 2130968603, 2130968604, 
    2130968605, 2130968606, 2130968607, 2130968608, 
    2130968609, 2130968610, 2130968611, 2130968612, 
    2130968613, 2130968614, 2130968615, 2130968616, 
    2130968617, 2130968618, 2130968623, 2130968668, 
    2130968669, 2130968670, 2130968671, 2130968699, 
    2130968748, 2130968767, 2130968768, 2130968769, 
    2130968770, 2130968771, 2130968780, 2130968781, 
    2130968807, 2130968818, 2130968882, 2130968883, 
    2130968884, 2130968886, 2130968887, 2130968888, 
    2130968889, 2130968908, 2130968910, 2130968921, 
    2130968950, 2130969004, 2130969009, 2130969014, 
    2130969019, 2130969024, 2130969042, 2130969043, 
    2130969046, 2130969047, 2130969048, 2130969205, 
    2130969223, 2130969364, 2130969365, 2130969366, 
    2130969367, 2130969370, 2130969371, 2130969372, 
    2130969373, 2130969374, 2130969375, 2130969376, 
    2130969377, 2130969378, 2130969585, 2130969586, 
    2130969587, 2130969621, 2130969623, 2130969675, 
    2130969685, 2130969686, 2130969687, 2130969729, 
    2130969737, 2130969738, 2130969739, 2130969785, 
    2130969786, 2130969873, 2130969933, 2130969935, 
    2130969936, 2130969937, 2130969939, 2130969940, 
    2130969941, 2130969942, 2130969954, 2130969955, 
    2130970027, 2130970028, 2130970030, 2130970031, 
    2130970072, 2130970086, 2130970087, 2130970088, 
    2130970089, 2130970090, 2130970091, 2130970092, 
    2130970093, 2130970094, 2130970095};

  /**
   * Twelve upper-band values, so indexes 0 to 11 are valid.
   */
  public static final int[] styleableW = {
    2130968707, 2130968717, 2130968718, 2130968720, 
    2130968721, 2130968722, 2130969207, 2130969208, 
    2130969468, 2130969554, 2130970070, 2130970071};

  /**
   * A separate field from styleableJ, because Java names are case-sensitive. The two share no
   * values, and this one has nine values against styleableJ's four.
   */
  public static final int[] styleableJUpper = {
    16843065, 2130969197, 2130969231, 2130969483, 
    2130969758, 2130969760, 2130970039, 2130970042, 
    2130970047};

  /**
   * Holds 17 values, so any index from 17 upward throws, including small-looking constants such as
   * attrH0 = 18.
   */
  public static final int[] styleableKUpper = {
    2130968628, 2130968715, 2130969049, 2130969095, 
    2130969096, 2130969097, 2130969098, 2130969099, 
    2130969100, 2130969101, 2130969200, 2130969478, 
    2130969545, 2130969572, 2130969574, 2130969575, 
    2130969697};

  /**
   * Two values: the lower-band 16843072 at index 0 and 2130969247 at index 1.
   */
  public static final int[] styleableLUpper = {
    16843072, 2130969247};

  /**
   * Holds 24 values. The seven values of styleableT1Upper appear here as the contiguous run at
   * indexes 14 to 20, so position k there matches position k + 14 here. For example,
   * styleableT1Upper[3] and this array's [17] are both 2130969572.
   */
  public static final int[] styleableMUpper = {
    16843039, 16843040, 16843840, 2130968715, 
    2130968729, 2130968730, 2130968731, 2130968732, 
    2130968733, 2130968735, 2130968736, 2130968737, 
    2130968738, 2130969185, 2130969420, 2130969421, 
    2130969422, 2130969572, 2130969574, 2130969575, 
    2130969578, 2130969745, 2130969753, 2130969757};

  /**
   * Its one value, 2130968673, is readable only at index 0.
   */
  public static final int[] styleableK0 = {
    2130968673};

  /**
   * Two upper-band values, 2130969674 and 2130969756, at indexes 0 and 1.
   */
  public static final int[] styleableL0 = {
    2130969674, 2130969756};

  /**
   * Indexes 8 to 12 hold 2130968940, 2130968941, 2130968943, 2130968944 and 2130968946.
   * styleableY4 holds the unbroken run 2130968940 to 2130968946, so 2130968942 and 2130968945
   * appear only there.
   */
  public static final int[] styleableM0 = {
    16843071, 16843072, 2130968784, 2130968785, 
    2130968786, 2130968788, 2130968789, 2130968790, 
    2130968940, 2130968941, 2130968943, 2130968944, 
    2130968946};

  /**
   * One lower-band value is followed by three consecutive upper-band values, 2130968804 to
   * 2130968806.
   */
  public static final int[] styleableN0 = {
    16843016, 2130968804, 2130968805, 2130968806};

  /**
   * Holds 42 values, so valid indexes run 0 to 41. attrK6 = 41 reads its last value, 2130969971,
   * while attrL6 = 42 would throw.
   */
  public static final int[] styleableO0 = {
    16842804, 16842901, 16842904, 16842923, 
    16843039, 16843087, 16843237, 2130968810, 
    2130968811, 2130968815, 2130968816, 2130968819, 
    2130968820, 2130968821, 2130968823, 2130968824, 
    2130968825, 2130968826, 2130968827, 2130968828, 
    2130968829, 2130968841, 2130968842, 2130968843, 
    2130968845, 2130968862, 2130968863, 2130968864, 
    2130968865, 2130968866, 2130968867, 2130968868, 
    2130969065, 2130969198, 2130969211, 2130969215, 
    2130969700, 2130969745, 2130969753, 2130969762, 
    2130969956, 2130969971};

  /**
   * A separate field from styleableE1Upper, because names are case-sensitive. The two have
   * different lengths, 7 here against 17 there.
   */
  public static final int[] styleableE1 = {
    2130968809, 2130968837, 2130968838, 2130968839, 
    2130969740, 2130969774, 2130969775};

  /**
   * Three upper-band values, read at indexes 0 to 2.
   */
  public static final int[] styleableF1 = {
    2130969232, 2130969234, 2130969235};

  /**
   * Two values, 2130968858 and 2130968861, at indexes 0 and 1.
   */
  public static final int[] styleableG1 = {
    2130968858, 2130968861};

  /**
   * Three values. 2130969451 at index 1 is also the only value of styleableE4.
   */
  public static final int[] styleableJ1 = {
    2130968859, 2130969451, 2130969741};

  /**
   * Holds 24 values, all from the upper band, so the ascending order starts at 2130968873 and ends
   * with 2130970015 at index 23.
   */
  public static final int[] styleableN1 = {
    2130968873, 2130968874, 2130968875, 2130968948, 
    2130969080, 2130969081, 2130969082, 2130969083, 
    2130969084, 2130969085, 2130969086, 2130969087, 
    2130969094, 2130969159, 2130969471, 2130969722, 
    2130969724, 2130969827, 2130969998, 2130970000, 
    2130970001, 2130970008, 2130970011, 2130970015};

  /**
   * A separate field from styleableO1Upper. Both hold only a few values, and they share none.
   */
  public static final int[] styleableO1 = {
    2130969291, 2130969292};

  /**
   * Three lower-band values at indexes 0 to 2 are followed by two upper-band values at 3 and 4.
   */
  public static final int[] styleableP1 = {
    16843173, 16843551, 16844359, 2130968674, 
    2130969276};

  /**
   * Its first two values, 16843015 and 2130968772, are also the first two of styleableI3, so
   * indexes 0 and 1 agree between the two arrays but later ones do not.
   */
  public static final int[] styleableQ1 = {
    16843015, 2130968772, 2130968782, 2130968783};

  /**
   * Holds 124 values, the second longest, so every index constant below fits. It opens with
   * 16842948, as styleableS1, styleableU1, styleableZ1Upper and styleableI4 do, and as
   * styleableX7's single value is.
   */
  public static final int[] styleableR1 = {
    16842948, 16842960, 16842972, 16842996, 
    16842997, 16842999, 16843000, 16843001, 
    16843002, 16843039, 16843040, 16843071, 
    16843072, 16843551, 16843552, 16843553, 
    16843554, 16843555, 16843556, 16843557, 
    16843558, 16843559, 16843560, 16843701, 
    16843702, 16843770, 16843840, 2130968678, 
    2130968679, 2130968724, 2130968725, 2130968726, 
    2130968803, 2130968929, 2130968930, 2130969029, 
    2130969128, 2130969129, 2130969130, 2130969131, 
    2130969132, 2130969133, 2130969134, 2130969135, 
    2130969136, 2130969137, 2130969138, 2130969139, 
    2130969140, 2130969142, 2130969143, 2130969144, 
    2130969145, 2130969146, 2130969188, 2130969293, 
    2130969294, 2130969295, 2130969296, 2130969297, 
    2130969298, 2130969299, 2130969300, 2130969301, 
    2130969302, 2130969303, 2130969304, 2130969305, 
    2130969306, 2130969307, 2130969308, 2130969309, 
    2130969310, 2130969311, 2130969312, 2130969313, 
    2130969314, 2130969315, 2130969316, 2130969317, 
    2130969318, 2130969319, 2130969320, 2130969321, 
    2130969322, 2130969323, 2130969324, 2130969325, 
    2130969326, 2130969327, 2130969328, 2130969329, 
    2130969330, 2130969331, 2130969332, 2130969333, 
    2130969334, 2130969335, 2130969336, 2130969337, 
    2130969338, 2130969340, 2130969341, 2130969342, 
    2130969343, 2130969344, 2130969345, 2130969346, 
    2130969347, 2130969348, 2130969351, 2130969356, 
    2130969534, 2130969535, 2130969595, 2130969603, 
    2130969614, 2130969669, 2130969670, 2130969671, 
    2130970050, 2130970052, 2130970054, 2130970077};

  /**
   * Holds 115 values and shares a long middle run with styleableR1 and styleableU1. Extra
   * lower-band values near the start shift that run to other positions, so an index that means one
   * value there generally means another here.
   */
  public static final int[] styleableS1 = {
    16842948, 16842965, 16842966, 16842967, 
    16842968, 16842969, 16842972, 16842996, 
    16842997, 16842998, 16842999, 16843000, 
    16843001, 16843002, 16843039, 16843040, 
    16843071, 16843072, 16843699, 16843700, 
    16843701, 16843702, 16843840, 16844091, 
    16844092, 2130968724, 2130968725, 2130968726, 
    2130968803, 2130968850, 2130968851, 2130968852, 
    2130968853, 2130968854, 2130968926, 2130968929, 
    2130968930, 2130969128, 2130969129, 2130969130, 
    2130969131, 2130969132, 2130969133, 2130969134, 
    2130969135, 2130969136, 2130969137, 2130969138, 
    2130969139, 2130969140, 2130969142, 2130969143, 
    2130969144, 2130969145, 2130969146, 2130969188, 
    2130969285, 2130969293, 2130969294, 2130969295, 
    2130969296, 2130969297, 2130969298, 2130969299, 
    2130969300, 2130969301, 2130969302, 2130969303, 
    2130969304, 2130969305, 2130969306, 2130969307, 
    2130969308, 2130969309, 2130969310, 2130969311, 
    2130969312, 2130969313, 2130969314, 2130969315, 
    2130969316, 2130969317, 2130969318, 2130969319, 
    2130969320, 2130969321, 2130969322, 2130969323, 
    2130969324, 2130969325, 2130969326, 2130969327, 
    2130969328, 2130969329, 2130969330, 2130969331, 
    2130969332, 2130969333, 2130969334, 2130969335, 
    2130969336, 2130969337, 2130969338, 2130969340, 
    2130969341, 2130969342, 2130969343, 2130969344, 
    2130969345, 2130969346, 2130969347, 2130969348, 
    2130969351, 2130969352, 2130969356};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableT1 = {
    2130968932, 2130969608};

  /**
   * Holds 122 values. Lower-band values fill indexes 0 to 28, and the upper band begins at index
   * 29 with 2130968678.
   */
  public static final int[] styleableU1 = {
    16842948, 16842960, 16842972, 16842996, 
    16842997, 16842999, 16843000, 16843001, 
    16843002, 16843039, 16843040, 16843071, 
    16843072, 16843189, 16843190, 16843551, 
    16843552, 16843553, 16843554, 16843555, 
    16843556, 16843557, 16843558, 16843559, 
    16843560, 16843701, 16843702, 16843770, 
    16843840, 2130968678, 2130968679, 2130968724, 
    2130968725, 2130968726, 2130968803, 2130968925, 
    2130968929, 2130968930, 2130969000, 2130969029, 
    2130969128, 2130969129, 2130969130, 2130969131, 
    2130969132, 2130969133, 2130969134, 2130969135, 
    2130969136, 2130969137, 2130969138, 2130969139, 
    2130969140, 2130969142, 2130969143, 2130969144, 
    2130969145, 2130969146, 2130969188, 2130969293, 
    2130969294, 2130969295, 2130969296, 2130969297, 
    2130969298, 2130969299, 2130969300, 2130969301, 
    2130969302, 2130969303, 2130969304, 2130969305, 
    2130969306, 2130969307, 2130969308, 2130969309, 
    2130969310, 2130969312, 2130969313, 2130969314, 
    2130969315, 2130969316, 2130969317, 2130969318, 
    2130969319, 2130969320, 2130969321, 2130969322, 
    2130969323, 2130969324, 2130969325, 2130969326, 
    2130969327, 2130969328, 2130969329, 2130969330, 
    2130969331, 2130969332, 2130969333, 2130969335, 
    2130969336, 2130969337, 2130969338, 2130969340, 
    2130969341, 2130969342, 2130969343, 2130969344, 
    2130969345, 2130969346, 2130969347, 2130969348, 
    2130969351, 2130969356, 2130969534, 2130969535, 
    2130969595, 2130969603, 2130969614, 2130969671, 
    2130970052, 2130970054};

  /**
   * Two values, 2130969275 and 2130969825.
   */
  public static final int[] styleableV1 = {
    2130969275, 2130969825};

  /**
   * Opens with the same 16842931 as styleableB. The six upper-band values that follow occupy
   * indexes 1 to 6.
   */
  public static final int[] styleableW1 = {
    16842931, 2130969288, 2130969289, 2130969290, 
    2130969339, 2130969349, 2130969350};

  /**
   * Holds 11 values. Indexes 1 to 6 hold the consecutive run 2130968974 to 2130968979.
   */
  public static final int[] styleableX1 = {
    2130968697, 2130968974, 2130968975, 2130968976, 
    2130968977, 2130968978, 2130968979, 2130968981, 
    2130968982, 2130968983, 2130969480};

  /**
   * Eight upper-band values, so indexes 0 to 7 are valid.
   */
  public static final int[] styleableY1 = {
    2130968695, 2130968696, 2130968723, 2130968881, 
    2130969034, 2130969184, 2130969784, 2130969977};

  /**
   * Holds only 2130969049, the value that also appears in styleableA, styleableK and others, so
   * only index 0 is readable.
   */
  public static final int[] styleableZ1 = {
    2130969049};

  /**
   * Six values, with 2130969049 at index 1 here.
   */
  public static final int[] styleableA1 = {
    2130968872, 2130969049, 2130969088, 2130969198, 
    2130969762, 2130969766};

  /**
   * Two values one apart. styleableF1Upper holds just the first, 2130968727, so index 0 agrees
   * between them and index 1 exists only here.
   */
  public static final int[] styleableB1 = {
    2130968727, 2130968728};

  /**
   * Holds 17 values. The lower-band 16842766 at index 0 also opens styleableI2, styleableM3 and
   * styleableE4Upper.
   */
  public static final int[] styleableE1Upper = {
    16842766, 2130968715, 2130968716, 2130968747, 
    2130969049, 2130969065, 2130969102, 2130969103, 
    2130969198, 2130969209, 2130969470, 2130969630, 
    2130969700, 2130969745, 2130969753, 2130969762, 
    2130970063};

  /**
   * A one-value array equal to styleableB1's index 0, and a separate field from styleableF1.
   */
  public static final int[] styleableF1Upper = {
    2130968727};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableH1 = {
    2130969264, 2130969362};

  /**
   * Seven values one apart, 2130969149 to 2130969155, so index i gives 2130969149 + i for i from 0
   * to 6.
   */
  public static final int[] styleableI1 = {
    2130969149, 2130969150, 2130969151, 2130969152, 
    2130969153, 2130969154, 2130969155};

  /**
   * Five lower-band values at indexes 0 to 4 come before five upper-band values at 5 to 9.
   */
  public static final int[] styleableJ1Upper = {
    16844082, 16844083, 16844095, 16844143, 
    16844144, 2130969147, 2130969156, 2130969157, 
    2130969158, 2130970060};

  /**
   * Two lower-band values and then one upper-band value, 2130969160, at index 2.
   */
  public static final int[] styleableK1 = {
    16843017, 16843264, 2130969160};

  /**
   * Three lower-band values. styleableP1Upper holds the same first and last values without the
   * middle one, so index 1 means 16842960 here but 16842961 there.
   */
  public static final int[] styleableO1Upper = {
    16842755, 16842960, 16842961};

  /**
   * Two lower-band values, matching styleableO1Upper's indexes 0 and 2.
   */
  public static final int[] styleableP1Upper = {
    16842755, 16842961};

  /**
   * Twelve values, all from the lower band, so indexes 0 to 11 are valid.
   */
  public static final int[] styleableQ1Upper = {
    16843165, 16843166, 16843169, 16843170, 
    16843171, 16843172, 16843265, 16843275, 
    16844048, 16844049, 16844050, 16844051};

  /**
   * Two lower-band values; 16843173 at index 0 also opens styleableP1.
   */
  public static final int[] styleableR1Upper = {
    16843173, 16844052};

  /**
   * Holds 14 upper-band values, with the consecutive run 2130969224 to 2130969227 at indexes 5 to
   * 8.
   */
  public static final int[] styleableS1Upper = {
    2130968676, 2130968741, 2130968766, 2130968949, 
    2130968971, 2130969224, 2130969225, 2130969226, 
    2130969227, 2130969570, 2130969714, 2130969715, 
    2130969717, 2130970079};

  /**
   * Seven values that reappear in order inside styleableMUpper at indexes 14 to 20.
   */
  public static final int[] styleableT1Upper = {
    2130969420, 2130969421, 2130969422, 2130969572, 
    2130969574, 2130969575, 2130969578};

  /**
   * Holds 19 values: twelve lower-band values at indexes 0 to 11, then seven upper-band values.
   */
  public static final int[] styleableU1Upper = {
    16843551, 16843552, 16843553, 16843554, 
    16843555, 16843556, 16843557, 16843558, 
    16843559, 16843560, 16843770, 16843840, 
    2130968973, 2130969161, 2130969534, 2130969536, 
    2130970050, 2130970052, 2130970054};

  /**
   * Holds 21 values. Indexes 0 to 15 match styleableX1Upper exactly, and from index 16 the two
   * differ by one run: index 16 is 2130970081 here and 2130970080 there.
   */
  public static final int[] styleableV1Upper = {
    16843551, 16843554, 16843555, 16843556, 
    16843557, 16843558, 16843559, 16843560, 
    16843770, 16843840, 2130968973, 2130969161, 
    2130969534, 2130969536, 2130970052, 2130970054, 
    2130970081, 2130970082, 2130970083, 2130970084, 
    2130970085};

  /**
   * Twelve upper-band values. The consecutive run 2130969598 to 2130969601 sits at indexes 6 to 9.
   */
  public static final int[] styleableW1Upper = {
    2130968973, 2130969029, 2130969161, 2130969273, 
    2130969536, 2130969595, 2130969598, 2130969599, 
    2130969600, 2130969601, 2130969776, 2130970052};

  /**
   * Holds 21 values. It shares its first 16 with styleableV1Upper, then ends with 2130970080 to
   * 2130970084 where that array ends with 2130970081 to 2130970085.
   */
  public static final int[] styleableX1Upper = {
    16843551, 16843554, 16843555, 16843556, 
    16843557, 16843558, 16843559, 16843560, 
    16843770, 16843840, 2130968973, 2130969161, 
    2130969534, 2130969536, 2130970052, 2130970054, 
    2130970080, 2130970081, 2130970082, 2130970083, 
    2130970084};

  /**
   * Thirteen upper-band values, so indexes 0 to 12 are valid.
   */
  public static final int[] styleableY1Upper = {
    2130969161, 2130969536, 2130969537, 2130969538, 
    2130969556, 2130969558, 2130969559, 2130970056, 
    2130970057, 2130970058, 2130970074, 2130970075, 
    2130970076};

  /**
   * Holds 76 values, so even attrl7 = 70 fits. Index 75 is its last value, 2130969486.
   */
  public static final int[] styleableZ1Upper = {
    16842948, 16842996, 16842997, 16842999, 
    16843000, 16843001, 16843002, 16843701, 
    16843702, 2130968724, 2130968725, 2130968726, 
    2130968803, 2130968929, 2130968930, 2130969188, 
    2130969293, 2130969294, 2130969295, 2130969296, 
    2130969297, 2130969298, 2130969299, 2130969300, 
    2130969301, 2130969302, 2130969303, 2130969304, 
    2130969305, 2130969306, 2130969307, 2130969308, 
    2130969309, 2130969310, 2130969311, 2130969312, 
    2130969313, 2130969314, 2130969315, 2130969316, 
    2130969317, 2130969318, 2130969319, 2130969320, 
    2130969321, 2130969322, 2130969323, 2130969324, 
    2130969325, 2130969326, 2130969328, 2130969329, 
    2130969330, 2130969331, 2130969332, 2130969333, 
    2130969334, 2130969335, 2130969336, 2130969337, 
    2130969338, 2130969340, 2130969341, 2130969342, 
    2130969343, 2130969344, 2130969345, 2130969346, 
    2130969347, 2130969348, 2130969351, 2130969356, 
    2130969469, 2130969473, 2130969482, 2130969486};

  /**
   * Five lower-band values fill indexes 0 to 4, and the upper band starts at index 5 with
   * 2130969017.
   */
  public static final int[] styleableA2 = {
    16842927, 16842948, 16843046, 16843047, 
    16843048, 2130969017, 2130969022, 2130969474, 
    2130969761};

  /**
   * Four values, all from the lower band, starting with the same 16842931 as styleableB.
   */
  public static final int[] styleableB2 = {
    16842931, 16842996, 16842997, 16843137};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableC2 = {
    2130969228, 2130969233};

  /**
   * Two consecutive lower-band values, 16843436 and 16843437.
   */
  public static final int[] styleableD2 = {
    16843436, 16843437};

  /**
   * Four consecutive values, 2130968708 to 2130968711, so index i gives 2130968708 + i.
   */
  public static final int[] styleableE2 = {
    2130968708, 2130968709, 2130968710, 2130968711};

  /**
   * Six consecutive values, 2130969423 to 2130969428, so index i gives 2130969423 + i.
   */
  public static final int[] styleableF2 = {
    2130969423, 2130969424, 2130969425, 2130969426, 
    2130969427, 2130969428};

  /**
   * Two lower-band values and then the consecutive run 2130969769 to 2130969772 at indexes 2 to 5.
   */
  public static final int[] styleableG2 = {
    16843296, 16843916, 2130969769, 2130969770, 
    2130969771, 2130969772};

  /**
   * Holds 22 values. Indexes 1 to 4 hold 16843191 to 16843194, the same run that opens styleableW2
   * at indexes 0 to 3.
   */
  public static final int[] styleableN2 = {
    16842964, 16843191, 16843192, 16843193, 
    16843194, 16843237, 2130968715, 2130968716, 
    2130968957, 2130969049, 2130969210, 2130969212, 
    2130969213, 2130969214, 2130969216, 2130969217, 
    2130969700, 2130969745, 2130969753, 2130969848, 
    2130969849, 2130970014};

  /**
   * Four values. The last, 2130969775, is also the last value of styleableE1.
   */
  public static final int[] styleableI2 = {
    16842766, 2130968808, 2130969740, 2130969775};

  /**
   * A separate field from styleableN2, because names are case-sensitive. It holds 10 values
   * against that array's 22.
   */
  public static final int[] styleableN2Upper = {
    16843277, 2130968987, 2130968988, 2130968989, 
    2130968990, 2130969551, 2130969676, 2130970096, 
    2130970097, 2130970098};

  /**
   * Ten values. The first four match styleableN2's indexes 1 to 4, one position lower here.
   */
  public static final int[] styleableW2 = {
    16843191, 16843192, 16843193, 16843194, 
    2130969245, 2130969257, 2130969258, 2130969265, 
    2130969266, 2130969270};

  /**
   * Holds 13 values and ends with the pair 2130969848 and 2130969849, which also ends styleableN2
   * and styleableY4.
   */
  public static final int[] styleableH3 = {
    16843237, 2130968787, 2130968810, 2130968812, 
    2130968813, 2130968814, 2130968815, 2130969700, 
    2130969745, 2130969753, 2130969811, 2130969848, 
    2130969849};

  /**
   * Holds 11 values. Its last, 2130970064, is also the only value of styleableX4 and the last of
   * styleableV3.
   */
  public static final int[] styleableI3 = {
    16843015, 2130968772, 2130968774, 2130968776, 
    2130968777, 2130968782, 2130968802, 2130968817, 
    2130969067, 2130969073, 2130970064};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableT3 = {
    2130969812, 2130969813};

  /**
   * Five upper-band values, so indexes 0 to 4 are valid.
   */
  public static final int[] styleableU3 = {
    2130969018, 2130969020, 2130969021, 2130969023, 
    2130969281};

  /**
   * Two values, 2130968782 and 2130970064, both also present in styleableI3.
   */
  public static final int[] styleableV3 = {
    2130968782, 2130970064};

  /**
   * The pair 2130969745 and 2130969753 appears next to each other in many arrays here, such as
   * styleableO0 and styleableE1Upper, but at a different index in each.
   */
  public static final int[] styleableY3 = {
    2130969745, 2130969753};

  /**
   * Six values in two runs of three consecutive numbers: 2130969980 to 2130969982, then 2130970043
   * to 2130970045.
   */
  public static final int[] styleableB3 = {
    2130969980, 2130969981, 2130969982, 2130970043, 
    2130970044, 2130970045};

  /**
   * Shares its last two values, 16844159 and 2130969361, with styleableG3, so indexes 1 and 2
   * agree between the two while index 0 differs.
   */
  public static final int[] styleableC3 = {
    16843958, 16844159, 2130969361};

  /**
   * Differs from styleableC3 only at index 0, where it holds 16842804.
   */
  public static final int[] styleableG3 = {
    16842804, 16844159, 2130969361};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableK3 = {
    2130968860, 2130969274};

  /**
   * Five upper-band values, so indexes 0 to 4 are valid.
   */
  public static final int[] styleableL3 = {
    2130969380, 2130969382, 2130969545, 2130969863, 
    2130969999};

  /**
   * Six lower-band values. Most of them reappear among the first thirteen of styleableN3, at
   * shifted positions.
   */
  public static final int[] styleableM3 = {
    16842766, 16842960, 16843156, 16843230, 
    16843231, 16843232};

  /**
   * Holds 23 values: thirteen lower-band values at indexes 0 to 12, then ten upper-band values
   * starting with 2130968599.
   */
  public static final int[] styleableN3 = {
    16842754, 16842766, 16842960, 16843014, 
    16843156, 16843230, 16843231, 16843233, 
    16843234, 16843235, 16843236, 16843237, 
    16843375, 2130968599, 2130968619, 2130968621, 
    2130968675, 2130968933, 2130969216, 2130969217, 
    2130969555, 2130969759, 2130970033};

  /**
   * Seven lower-band values at indexes 0 to 6 come before two upper-band values at 7 and 8.
   */
  public static final int[] styleableO3 = {
    16842926, 16843052, 16843053, 16843054, 
    16843055, 16843056, 16843057, 2130969629, 
    2130969850};

  /**
   * Six consecutive values, 2130969488 to 2130969493, so index i gives 2130969488 + i.
   */
  public static final int[] styleableP3 = {
    2130969488, 2130969489, 2130969490, 2130969491, 
    2130969492, 2130969493};

  /**
   * Ten upper-band values, so indexes 0 to 9 are valid.
   */
  public static final int[] styleableQ3 = {
    2130968678, 2130968679, 2130969029, 2130969533, 
    2130969535, 2130969595, 2130969669, 2130969670, 
    2130969671, 2130970052};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableR3 = {
    2130969557, 2130969560};

  /**
   * Six upper-band values, so indexes 0 to 5 are valid.
   */
  public static final int[] styleableS3 = {
    2130968692, 2130968972, 2130969285, 2130969494, 
    2130969534, 2130969763};

  /**
   * A separate field from styleableT3, because names are case-sensitive. The two share no values.
   */
  public static final int[] styleableT3Upper = {
    2130968991, 2130969286};

  /**
   * Three consecutive values, 2130969906 to 2130969908.
   */
  public static final int[] styleableU3Upper = {
    2130969906, 2130969907, 2130969908};

  /**
   * Three lower-band values at indexes 0 to 2, then two upper-band values.
   */
  public static final int[] styleableV3Upper = {
    16843093, 16843097, 16843173, 2130969419, 
    2130969745};

  /**
   * Holds 14 upper-band values, starting with 2130968715.
   */
  public static final int[] styleableW3 = {
    2130968715, 2130969049, 2130969243, 2130969244, 
    2130969249, 2130969250, 2130969254, 2130969255, 
    2130969256, 2130969268, 2130969269, 2130969270, 
    2130969279, 2130969477};

  /**
   * Five upper-band values, so indexes 0 to 4 are valid.
   */
  public static final int[] styleableX3 = {
    2130969191, 2130969252, 2130969479, 2130969572, 
    2130969578};

  /**
   * Holds 35 values, so index constants of 35 or more throw here. attrA6 = 31 gives 2130969851.
   */
  public static final int[] styleableY3Upper = {
    16842931, 16842964, 16842973, 16843039, 
    2130968750, 2130969020, 2130969021, 2130969040, 
    2130969049, 2130969191, 2130969244, 2130969246, 
    2130969248, 2130969249, 2130969250, 2130969251, 
    2130969256, 2130969257, 2130969258, 2130969259, 
    2130969260, 2130969261, 2130969262, 2130969263, 
    2130969267, 2130969270, 2130969271, 2130969477, 
    2130969745, 2130969753, 2130969851, 2130969852, 
    2130969853, 2130969854, 2130970034};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableZ3 = {
    2130968857, 2130969904};

  /**
   * Holds 19 upper-band values. Indexes 11 to 15 hold the consecutive run 2130969792 to
   * 2130969796.
   */
  public static final int[] styleableA4 = {
    2130968698, 2130969026, 2130969027, 2130969028, 
    2130969360, 2130969465, 2130969472, 2130969540, 
    2130969549, 2130969562, 2130969713, 2130969792, 
    2130969793, 2130969794, 2130969795, 2130969796, 
    2130970035, 2130970036, 2130970037};

  /**
   * Two lower-band values and one upper-band value, 2130969569, at index 2.
   */
  public static final int[] styleableB4 = {
    16843126, 16843465, 2130969569};

  /**
   * One value, readable only at index 0.
   */
  public static final int[] styleableC4 = {
    2130969808};

  /**
   * Two lower-band values at indexes 0 and 1, then three upper-band values.
   */
  public static final int[] styleableD4 = {
    16842972, 16843551, 2130969327, 2130969534, 
    2130970077};

  /**
   * Holds only 2130969451, which is also index 1 of styleableJ1.
   */
  public static final int[] styleableE4 = {
    2130969451};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableG4 = {
    2130969484, 2130970069};

  /**
   * Two upper-band values, at indexes 0 and 1.
   */
  public static final int[] styleableH4 = {
    2130969571, 2130969577};

  /**
   * Holds 12 values, with three lower-band ones first. Indexes 3 to 7 hold the run 2130969104 to
   * 2130969108.
   */
  public static final int[] styleableI4 = {
    16842948, 16842987, 16842993, 2130969104, 
    2130969105, 2130969106, 2130969107, 2130969108, 
    2130969287, 2130969699, 2130969783, 2130969798};

  /**
   * One value, readable only at index 0.
   */
  public static final int[] styleableJ4 = {
    2130969238};

  /**
   * One value, readable only at index 0.
   */
  public static final int[] styleableK4 = {
    2130968734};

  /**
   * Holds 17 values: four lower-band values at indexes 0 to 3, then thirteen upper-band ones.
   */
  public static final int[] styleableM4 = {
    16842970, 16843039, 16843296, 16843364, 
    2130968862, 2130968924, 2130968996, 2130969186, 
    2130969218, 2130969284, 2130969672, 2130969673, 
    2130969726, 2130969727, 2130969855, 2130969870, 
    2130970078};

  /**
   * Ten upper-band values. 2130968957 is skipped between index 4 (2130968956) and index 5
   * (2130968958).
   */
  public static final int[] styleableN4 = {
    2130968952, 2130968953, 2130968954, 2130968955, 
    2130968956, 2130968958, 2130968959, 2130968960, 
    2130968961, 2130968962};

  /**
   * Holds 11 values. Indexes 0 to 6 hold the unbroken run 2130968940 to 2130968946.
   */
  public static final int[] styleableY4 = {
    2130968940, 2130968941, 2130968942, 2130968943, 
    2130968944, 2130968945, 2130968946, 2130969745, 
    2130969753, 2130969848, 2130969849};

  /**
   * Seven values; the first three, all lower-band, are also the first three of styleableMUpper.
   */
  public static final int[] styleableZ4 = {
    16843039, 16843040, 16843840, 2130968715, 
    2130968729, 2130969745, 2130969753};

  /**
   * Holds 23 values, so index 22 is its last value, 2130970046, and attrA5 = 23 would throw here.
   */
  public static final int[] styleableE4Upper = {
    16842766, 16842788, 16843078, 16843486, 
    16843487, 2130969189, 2130969190, 2130969277, 
    2130969278, 2130969485, 2130969978, 2130969979, 
    2130969983, 2130969984, 2130969985, 2130969989, 
    2130969990, 2130969991, 2130969995, 2130970039, 
    2130970040, 2130970041, 2130970046};

  /**
   * Three upper-band values, at indexes 0 to 2.
   */
  public static final int[] styleableF4 = {
    2130969779, 2130969780, 2130969781};

  /**
   * Holds 10 values. The lower-band 16843039 at index 0 is followed by nine upper-band values.
   */
  public static final int[] styleableG4Upper = {
    16843039, 2130968620, 2130968680, 2130968712, 
    2130968715, 2130968716, 2130969049, 2130969466, 
    2130969745, 2130969753};

  /**
   * Four lower-band values at indexes 0 to 3, then 2130969622 at index 4.
   */
  public static final int[] styleableR4 = {
    16842930, 16843126, 16843131, 16843362, 
    2130969622};

  /**
   * Two values: the lower-band 16842960 and the upper-band 2130968931.
   */
  public static final int[] styleableS4 = {
    16842960, 2130968931};

  /**
   * Holds the same values in the same order as styleableH, as a separate array object.
   */
  public static final int[] styleableT4 = {
    16843036, 16843156, 16843157, 16843158, 
    16843532, 16843533};

  /**
   * Holds only 16843161, which is also index 1 of styleableI and index 0 of styleableJ.
   */
  public static final int[] styleableU4 = {
    16843161};

  /**
   * One value, readable only at index 0.
   */
  public static final int[] styleableV4 = {
    2130968997};

  /**
   * Holds 14 values: three lower-band values at indexes 0 to 2, then eleven upper-band values.
   */
  public static final int[] styleableW4 = {
    16843044, 16843045, 16843074, 2130969764, 
    2130969791, 2130969871, 2130969872, 2130969874, 
    2130969986, 2130969987, 2130969988, 2130970038, 
    2130970048, 2130970049};

  /**
   * Holds only 2130970064, the same value that ends styleableI3 and styleableV3.
   */
  public static final int[] styleableX4 = {
    2130970064};

  /**
   * Three lower-band values, at indexes 0 to 2.
   */
  public static final int[] styleableY4Upper = {
    16842754, 16842994, 16843087};

  /**
   * Holds 27 values. Indexes 0 to 21 hold the unbroken run 2130969875 to 2130969896, so index i
   * gives 2130969875 + i there. After that, 2130969897 and 2130969900 are absent, and index 22 is
   * 2130969898.
   */
  public static final int[] styleableC5 = {
    2130969875, 2130969876, 2130969877, 2130969878, 
    2130969879, 2130969880, 2130969881, 2130969882, 
    2130969883, 2130969884, 2130969885, 2130969886, 
    2130969887, 2130969888, 2130969889, 2130969890, 
    2130969891, 2130969892, 2130969893, 2130969894, 
    2130969895, 2130969896, 2130969898, 2130969899, 
    2130969901, 2130969902, 2130969903};

  /**
   * Holds 16 values: twelve lower-band values at indexes 0 to 11, then four upper-band values.
   */
  public static final int[] styleableE5 = {
    16842901, 16842902, 16842903, 16842904, 
    16842906, 16842907, 16843105, 16843106, 
    16843107, 16843108, 16843692, 16844165, 
    2130969148, 2130969157, 2130969910, 2130969966};

  /**
   * One value, readable only at index 0.
   */
  public static final int[] styleableS5 = {
    2130969961};

  /**
   * Holds 71 values, so attrl7 = 70 reads its last value, 2130969869, and no index constant here
   * goes past its end.
   */
  public static final int[] styleableU5 = {
    16842766, 16842906, 16843039, 16843071, 
    16843088, 16843095, 16843098, 2130968755, 
    2130968756, 2130968757, 2130968758, 2130968759, 
    2130968760, 2130968761, 2130968762, 2130968763, 
    2130968764, 2130968765, 2130968965, 2130968966, 
    2130968967, 2130968968, 2130968969, 2130968970, 
    2130969055, 2130969056, 2130969057, 2130969058, 
    2130969059, 2130969060, 2130969061, 2130969062, 
    2130969068, 2130969069, 2130969070, 2130969071, 
    2130969072, 2130969074, 2130969075, 2130969079, 
    2130969193, 2130969194, 2130969195, 2130969196, 
    2130969201, 2130969202, 2130969203, 2130969204, 
    2130969590, 2130969591, 2130969592, 2130969593, 
    2130969594, 2130969605, 2130969606, 2130969607, 
    2130969626, 2130969627, 2130969628, 2130969745, 
    2130969753, 2130969801, 2130969802, 2130969803, 
    2130969804, 2130969805, 2130969806, 2130969807, 
    2130969867, 2130969868, 2130969869};

  /**
   * One lower-band value, 16842804, then two upper-band values.
   */
  public static final int[] styleableM7 = {
    16842804, 2130969063, 2130969064};

  /**
   * Holds 30 values. Indexes 5 to 10 hold 2130968934 to 2130968939, the same run found at indexes
   * 3 to 8 of styleableA.
   */
  public static final int[] styleableQ7 = {
    16842927, 16843072, 2130968773, 2130968870, 
    2130968871, 2130968934, 2130968935, 2130968936, 
    2130968937, 2130968938, 2130968939, 2130969379, 
    2130969381, 2130969467, 2130969477, 2130969543, 
    2130969544, 2130969622, 2130969862, 2130969864, 
    2130969865, 2130969998, 2130970002, 2130970003, 
    2130970004, 2130970005, 2130970006, 2130970007, 
    2130970009, 2130970010};

  /**
   * Seven lower-band values at indexes 0 to 6 and one upper-band value, 2130968715, at index 7.
   */
  public static final int[] styleableR7 = {
    16842804, 16842904, 16842965, 16842998, 
    16843071, 16843072, 16843087, 2130968715};

  /**
   * Twelve values. The first eleven are lower-band and the last is 2130970050.
   */
  public static final int[] styleableS7 = {
    16843552, 16843553, 16843554, 16843555, 
    16843556, 16843557, 16843558, 16843559, 
    16843560, 16843770, 16843840, 2130970050};

  /**
   * Holds 11 values, with the lower-band 16842960 at index 0.
   */
  public static final int[] styleableT7 = {
    16842960, 2130968705, 2130968927, 2130968928, 
    2130969044, 2130969286, 2130969531, 2130969595, 
    2130969799, 2130970051, 2130970053};

  /**
   * Five values. Indexes 1 to 4 hold the consecutive run 2130969693 to 2130969696.
   */
  public static final int[] styleableU7 = {
    2130968931, 2130969693, 2130969694, 2130969695, 
    2130969696};

  /**
   * Two lower-band values at indexes 0 and 1, then three upper-band values.
   */
  public static final int[] styleableV7 = {
    16842752, 16842970, 2130969573, 2130969576, 
    2130969976};

  /**
   * One lower-band value, then two consecutive upper-band values.
   */
  public static final int[] styleableW7 = {
    16842964, 2130968715, 2130968716};

  /**
   * Holds only 16842948, which is index 0 of styleableR1, styleableS1, styleableU1,
   * styleableZ1Upper and styleableI4, and index 1 of styleableA2.
   */
  public static final int[] styleableX7 = {
    16842948};

  /**
   * Three lower-band values. The last two, 16842994 and 16842995, are consecutive.
   */
  public static final int[] styleableY7 = {
    16842960, 16842994, 16842995};

  // Attribute indexes into the arrays above.
  public static final int attrA = 3;
  /**
   * Each constant here is a compile-time constant, so the compiler copies its value into every
   * class that reads it. After a value changes, those classes must be recompiled or they keep the
   * old number.
   */
  public static final int attrA0 = 11;
  public static final int attrA2 = 12;
  public static final int attrA3 = 1;
  public static final int attrA4 = 2;
  /**
   * Index 23 works only on arrays with at least 24 values. styleableMUpper has exactly 24, so this
   * index gives its last value, 2130969757; on styleableE4Upper, which has 23 values, it throws.
   */
  public static final int attrA5 = 23;
  /**
   * The constants from attrA6 to attrZ6 run from 31 to 56, one apart in letter order. They join
   * the lowercase run attra6 to attrz6, which covers 5 to 30.
   */
  public static final int attrA6 = 31;
  public static final int attrB = 4;
  public static final int attrB0 = 12;
  public static final int attrB2 = 13;
  public static final int attrB4 = 3;
  public static final int attrB5 = 24;
  public static final int attrB6 = 32;
  public static final int attrC = 5;
  public static final int attrC0 = 13;
  public static final int attrC1 = 0;
  public static final int attrC2 = 14;
  public static final int attrC4 = 4;
  public static final int attrC5 = 25;
  public static final int attrC6 = 33;
  public static final int attrD = 6;
  public static final int attrD0 = 14;
  public static final int attrD1 = 1;
  public static final int attrD2 = 15;
  public static final int attrD3 = 0;
  public static final int attrD4 = 5;
  public static final int attrD5 = 26;
  public static final int attrD6 = 34;
  public static final int attrE = 7;
  public static final int attrE0 = 15;
  public static final int attrE2 = 16;
  public static final int attrE3 = 1;
  public static final int attrE6 = 35;
  public static final int attrF = 8;
  public static final int attrF0 = 16;
  /**
   * attrE2 is 16 and this is 19, so positions 17 and 18 have no constant in this A2 to H2 run.
   */
  public static final int attrF2 = 19;
  public static final int attrF3 = 2;
  public static final int attrF5 = 0;
  public static final int attrF6 = 36;
  public static final int attrG = 9;
  public static final int attrG0 = 17;
  public static final int attrG1 = 0;
  public static final int attrG2 = 20;
  public static final int attrG5 = 1;
  public static final int attrG6 = 37;
  public static final int attrH = 10;
  public static final int attrH0 = 18;
  public static final int attrH2 = 21;
  public static final int attrH3 = 0;
  /**
   * attrH3 is also 0. Separate constants can hold the same position, and both read an array's
   * first value, which styleableD and styleableQ do not have.
   */
  public static final int attrH4 = 0;
  public static final int attrH5 = 2;
  public static final int attrH6 = 38;
  public static final int attrI = 11;
  public static final int attrI0 = 19;
  public static final int attrI3 = 1;
  public static final int attrI4 = 1;
  public static final int attrI5 = 3;
  public static final int attrI6 = 39;
  public static final int attrJ0 = 20;
  public static final int attrJ2 = 0;
  public static final int attrJ3 = 2;
  public static final int attrJ4 = 2;
  public static final int attrJ5 = 4;
  public static final int attrJ6 = 40;
  public static final int attrK0 = 21;
  public static final int attrK2 = 1;
  public static final int attrK4 = 3;
  public static final int attrK5 = 5;
  public static final int attrK6 = 41;
  public static final int attrL0 = 22;
  public static final int attrL1 = 0;
  public static final int attrL2 = 2;
  public static final int attrL4 = 4;
  public static final int attrL5 = 6;
  public static final int attrL6 = 42;
  public static final int attrM0 = 23;
  public static final int attrM1 = 1;
  public static final int attrM2 = 3;
  public static final int attrM4 = 5;
  public static final int attrM5 = 7;
  public static final int attrM6 = 43;
  /**
   * A different constant from attrn further down, because names are case-sensitive; both happen to
   * be 0.
   */
  public static final int attrN = 0;
  public static final int attrN0 = 24;
  public static final int attrN1 = 2;
  public static final int attrN4 = 6;
  public static final int attrN5 = 8;
  public static final int attrN6 = 44;
  public static final int attrO = 1;
  public static final int attrO0 = 25;
  public static final int attrO2 = 1;
  public static final int attrO4 = 7;
  public static final int attrO5 = 9;
  public static final int attrO6 = 45;
  public static final int attrP = 2;
  public static final int attrP0 = 26;
  public static final int attrP2 = 2;
  public static final int attrP4 = 8;
  public static final int attrP5 = 10;
  public static final int attrP6 = 46;
  public static final int attrQ = 3;
  public static final int attrQ0 = 27;
  public static final int attrQ2 = 3;
  public static final int attrQ4 = 9;
  /**
   * attrP5 is 10 and this is 12, so 11 is skipped; attrR5 then skips 13 as well.
   */
  public static final int attrQ5 = 12;
  public static final int attrQ6 = 47;
  public static final int attrR = 4;
  public static final int attrR0 = 28;
  public static final int attrR2 = 4;
  public static final int attrR5 = 14;
  public static final int attrR6 = 48;
  public static final int attrS = 5;
  public static final int attrS0 = 29;
  public static final int attrS2 = 6;
  public static final int attrS6 = 49;
  public static final int attrT = 6;
  public static final int attrT0 = 30;
  public static final int attrT2 = 7;
  public static final int attrT5 = 0;
  public static final int attrT6 = 50;
  public static final int attrU = 7;
  public static final int attrU0 = 31;
  public static final int attrU2 = 8;
  public static final int attrU6 = 51;
  public static final int attrV = 8;
  public static final int attrV0 = 32;
  public static final int attrV2 = 9;
  public static final int attrV5 = 0;
  public static final int attrV6 = 52;
  public static final int attrW = 9;
  public static final int attrW0 = 33;
  public static final int attrW5 = 1;
  public static final int attrW6 = 53;
  public static final int attrX = 10;
  public static final int attrX0 = 34;
  public static final int attrX2 = 0;
  public static final int attrX5 = 2;
  public static final int attrX6 = 54;
  public static final int attrY = 11;
  public static final int attrY0 = 35;
  public static final int attrY2 = 1;
  public static final int attrY5 = 3;
  public static final int attrY6 = 55;
  public static final int attrZ = 12;
  public static final int attrZ0 = 36;
  public static final int attrZ2 = 2;
  public static final int attrZ4 = 0;
  public static final int attrZ5 = 4;
  public static final int attrZ6 = 56;
  public static final int attra0 = 13;
  public static final int attra1 = 37;
  public static final int attra3 = 3;
  public static final int attra5 = 1;
  public static final int attra6 = 5;
  public static final int attra7 = 57;
  public static final int attrb0 = 14;
  /**
   * attra1 is 37 and this is 39, so position 38 has no constant in this run.
   */
  public static final int attrb1 = 39;
  public static final int attrb3 = 4;
  public static final int attrb5 = 2;
  public static final int attrb6 = 6;
  public static final int attrb7 = 58;
  public static final int attrc0 = 15;
  public static final int attrc1 = 40;
  public static final int attrc3 = 5;
  public static final int attrc6 = 7;
  /**
   * attrb7 is 58 and this is 61, so positions 59 and 60 have no constant in the suffix-7 run.
   */
  public static final int attrc7 = 61;
  public static final int attrd0 = 16;
  public static final int attrd1 = 41;
  public static final int attrd3 = 6;
  public static final int attrd5 = 0;
  public static final int attrd6 = 8;
  public static final int attrd7 = 62;
  public static final int attre0 = 17;
  public static final int attre3 = 7;
  public static final int attre5 = 1;
  public static final int attre6 = 9;
  public static final int attre7 = 63;
  public static final int attrf0 = 18;
  public static final int attrf3 = 8;
  public static final int attrf4 = 0;
  public static final int attrf5 = 2;
  public static final int attrf6 = 10;
  public static final int attrf7 = 64;
  public static final int attrg0 = 19;
  public static final int attrg3 = 9;
  public static final int attrg5 = 3;
  public static final int attrg6 = 11;
  public static final int attrg7 = 65;
  public static final int attrh0 = 20;
  public static final int attrh1 = 0;
  public static final int attrh2 = 0;
  public static final int attrh5 = 4;
  public static final int attrh6 = 12;
  public static final int attrh7 = 66;
  public static final int attri0 = 21;
  public static final int attri1 = 1;
  public static final int attri2 = 1;
  public static final int attri5 = 5;
  public static final int attri6 = 13;
  public static final int attri7 = 67;
  /**
   * attri0 is 21 and this is 23, so position 22 has no constant in this run.
   */
  public static final int attrj0 = 23;
  public static final int attrj2 = 2;
  public static final int attrj3 = 0;
  public static final int attrj5 = 6;
  public static final int attrj6 = 14;
  public static final int attrj7 = 68;
  public static final int attrk1 = 0;
  public static final int attrk2 = 3;
  public static final int attrk3 = 1;
  public static final int attrk5 = 7;
  public static final int attrk6 = 15;
  public static final int attrk7 = 69;
  public static final int attrl1 = 1;
  public static final int attrl2 = 4;
  public static final int attrl3 = 2;
  public static final int attrl4 = 0;
  public static final int attrl5 = 8;
  public static final int attrl6 = 16;
  /**
   * At 70 this is the largest index here. Only styleableV, styleableR1, styleableU1, styleableS1,
   * styleableZ1Upper and styleableU5 are long enough for it; on styleableU5 it reads the last
   * value.
   */
  public static final int attrl7 = 70;
  public static final int attrm1 = 2;
  public static final int attrm2 = 5;
  public static final int attrm3 = 3;
  public static final int attrm5 = 9;
  public static final int attrm6 = 17;
  public static final int attrn = 0;
  public static final int attrn3 = 4;
  public static final int attrn5 = 10;
  public static final int attrn6 = 18;
  /**
   * After attrl7 = 70, the suffix-7 names start again at 0, with attro7 = 1 and attrp7 = 2.
   */
  public static final int attrn7 = 0;
  public static final int attro = 1;
  public static final int attro2 = 0;
  public static final int attro3 = 6;
  public static final int attro4 = 0;
  public static final int attro5 = 11;
  public static final int attro6 = 19;
  public static final int attro7 = 1;
  public static final int attrp = 2;
  /**
   * The constants from attrp0 to attrz0 run from 0 to 10. They lead into attrA0 to attrZ0, which
   * run from 11 to 36, and then attra1 = 37, together forming one unbroken span.
   */
  public static final int attrp0 = 0;
  public static final int attrp2 = 1;
  public static final int attrp3 = 7;
  public static final int attrp4 = 1;
  public static final int attrp5 = 12;
  public static final int attrp6 = 20;
  public static final int attrp7 = 2;
  public static final int attrq0 = 1;
  public static final int attrq2 = 2;
  public static final int attrq3 = 8;
  public static final int attrq4 = 2;
  public static final int attrq5 = 13;
  public static final int attrq6 = 21;
  public static final int attrr0 = 2;
  public static final int attrr2 = 3;
  public static final int attrr3 = 9;
  public static final int attrr4 = 3;
  public static final int attrr5 = 14;
  public static final int attrr6 = 22;
  public static final int attrs0 = 3;
  public static final int attrs2 = 4;
  public static final int attrs3 = 10;
  public static final int attrs4 = 4;
  public static final int attrs5 = 15;
  public static final int attrs6 = 23;

  /**
   * Continues the attrt0 to attrz0 span at 4, one above attrs0 = 3.
   */
  public static final int attrt0 = 4;
  public static final int attrt2 = 5;
  public static final int attrt4 = 5;
  public static final int attrt5 = 16;
  public static final int attrt6 = 24;
  public static final int attru0 = 5;
  public static final int attru2 = 6;
  public static final int attru4 = 6;
  public static final int attru5 = 17;
  public static final int attru6 = 25;

  /**
   * Continues the same span at 6; attrw0 = 7 follows.
   */
  public static final int attrv0 = 6;
  public static final int attrv2 = 7;

  public static final int attrv4 = 7;
  public static final int attrv5 = 18;
  public static final int attrv6 = 26;

  public static final int attrw0 = 7;
  public static final int attrw2 = 8;
  public static final int attrw3 = 0;
  public static final int attrw4 = 8;
  public static final int attrw5 = 19;
  public static final int attrw6 = 27;

  /**
   * attrx, attry and attrz hold positions 0 to 2, the same positions as attrn, attro and attrp.
   */
  public static final int attrx = 0;
  public static final int attrx0 = 8;
  public static final int attrx2 = 9;
  public static final int attrx3 = 1;
  public static final int attrx4 = 9;
  public static final int attrx5 = 20;
  public static final int attrx6 = 28;

  public static final int attry = 1;
  public static final int attry0 = 9;
  public static final int attry2 = 10;

  /**
   * Follows attrx5 = 20, continuing the suffix-5 run, which started at attrF5 = 0.
   */
  public static final int attry5 = 21;

  public static final int attry6 = 29;

  public static final int attrz = 2;
  public static final int attrz0 = 10;
  public static final int attrz2 = 11;
  /**
   * Another name for index 0, the same position as attrw3, attrj3 and attrD3.
   */
  public static final int attrz3 = 0;

  public static final int attrz5 = 22;

  /**
   * The last lowercase suffix-6 constant, at 30. attrA6 = 31 continues the run, so the suffix-6
   * names cover every position from 5 to 56.
   */
  public static final int attrz6 = 30;


}
