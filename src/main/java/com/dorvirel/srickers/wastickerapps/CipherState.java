/*
 * Holds the working state that the bitsliced rounds share: a bag of long fields with no methods,
 * read and written in place through one shared reference. Being final and package-private, it can
 * be held and changed only by classes in this package. Each round sees the values the previous
 * round left in the same instance, so the order in which rounds run decides what later rounds
 * read.
 */
package com.dorvirel.srickers.wastickerapps;

/**
 * The mutable state that BitslicedRound and StateMixer share by reference: the bitsliced words
 * the two rounds read and write.
 */
final class CipherState {
    /**
     * The slice fields, numbered 1 to 160, hold 64 bits each; any bit layout across them is set by
     * the code that reads them, not here.
     */
    long slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice9, slice10;
    long slice11, slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20;
    long slice21, slice22, slice23, slice24, slice25, slice26, slice27, slice28, slice29, slice30;
    long slice31, slice32, slice33, slice34, slice35, slice36, slice37, slice38, slice39, slice40;
    long slice41, slice42, slice43, slice44, slice45, slice46, slice47, slice48, slice49, slice50;
    long slice51, slice52, slice53, slice54, slice55, slice56, slice57, slice58, slice59, slice60;
    long slice61, slice62, slice63, slice64, slice65, slice66, slice67, slice68, slice69, slice70;
    long slice71, slice72, slice73, slice74, slice75, slice76, slice77, slice78, slice79, slice80;
    long slice81, slice82, slice83, slice84, slice85, slice86, slice87, slice88, slice89, slice90;
    long slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, slice100;
    long slice101, slice102, slice103, slice104, slice105, slice106, slice107, slice108, slice109, slice110;
    long slice111, slice112, slice113, slice114, slice115, slice116, slice117, slice118, slice119, slice120;
    long slice121, slice122, slice123, slice124, slice125, slice126, slice127, slice128, slice129, slice130;
    long slice131, slice132, slice133, slice134, slice135, slice136, slice137, slice138, slice139, slice140;
    long slice141, slice142, slice143, slice144, slice145, slice146, slice147, slice148, slice149, slice150;
    long slice151, slice152, slice153, slice154, slice155, slice156, slice157, slice158, slice159, slice160;

    /**
     * The word fields, numbered from 0, are a second group of 64-bit values in the same object.
     * Like the slices, they start at zero when the instance is created and keep whatever the last
     * write left, so reusing one instance carries values over from an earlier run unless the
     * caller writes them first.
     */
    long word0, word1, word2, word3, word4, word5, word6, word7, word8, word9;
    long word10, word11, word13, word14, word15, word16, word17, word18, word19, word20;
    long word21, word22, word23, word24, word25, word26, word27, word28, word29, word31;
    long word32, word33, word34, word35, word36, word37, word38, word39, word40, word41;
    long word42, word44, word45, word47, word48, word49, word50, word52, word53, word54;
    long word56, word57, word58, word59, word60, word61, word62, word63, word64, word65;
    long word66, word67, word68, word69, word70, word71, word72, word73, word74, word75;
    long word76, word77, word78, word79, word80, word81, word82, word84, word85, word86;
    long word87, word88, word89, word91, word92, word93, word94, word95, word96, word97;
    long word98, word99, word100, word101, word102, word103, word104, word105, word106, word107;
    long word108, word110, word111, word112, word113, word114, word115, word116, word117, word118;
    long word119, word120, word121, word122, word123, word124, word125, word126, word127, word128;
    long word129, word130, word131, word132, word133, word134, word135, word136, word137, word138;
    long word139, word140, word141, word142, word143, word144, word145, word146, word147, word149;
    long word150, word151, word152, word153, word154, word155, word157, word158, word159, word160;
    long word161, word162, word163, word164;
}
