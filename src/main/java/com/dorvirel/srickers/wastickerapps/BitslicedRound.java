/*
 * Applies one fixed sequence of bitwise AND, OR, XOR and AND-NOT steps to the numbered word fields
 * of a CipherState that is shared by reference, so every holder of that state sees the result. No
 * shift or arithmetic appears, so each bit position of the words is computed on its own, and all
 * positions are processed in parallel. Fields play three roles at once: inputs read before they
 * are first overwritten, scratch registers reused many times, and outputs formed by XORing a
 * derived value into a field's earlier content. The statement order is therefore part of the
 * logic, because moving a line can make a later step read a scratch value instead of an input, or
 * the reverse. Whatever the fields hold when the method returns stays in the shared state for
 * whatever runs next on it.
 */
package com.dorvirel.srickers.wastickerapps;

// Evaluates a fixed boolean circuit over the bitsliced words held in the shared state;
// the byte array arguments are not read.
final class BitslicedRound implements BlockTransform {

    /**
     * Every write in apply goes straight into this object, so other holders of the same
     * CipherState see the updated words; the transform keeps no state of its own between calls.
     */
    private final CipherState state;

    /**
     * Stores the given reference without copying it; a null state is accepted here and only fails,
     * with a NullPointerException, when apply first dereferences it.
     */
    BitslicedRound(CipherState state) {
        this.state = state;
    }

    /**
     * Running the circuit twice on the same state is not a no-op, because the accumulating XORs
     * fold new values into output fields whose content already changed on the first pass. Passing
     * null for either array does not throw here.
     */
    @Override
    public final void apply(byte[] input, byte[] output) {
        // slice1 becomes slice2 XOR slice1 XOR slice3. This first value feeds only slice4 two
        // lines down, since slice1 is overwritten with slice6 XOR slice9 before anything else
        // reads it.
        state.slice1 = state.slice2 ^ state.slice1;
        state.slice1 = state.slice1 ^ state.slice3;
        state.slice4 = state.slice1 ^ state.slice4;
        // Reads slice6 while it still holds its incoming value; the next block overwrites slice6,
        // so swapping the blocks would change slice5. Per bit, slice3=0 gives slice6 and slice3=1
        // gives slice6 XOR slice5.
        state.slice5 = state.slice3 & state.slice5;
        state.slice5 = state.slice6 ^ state.slice5;

        // slice6 is reused as scratch for slice7 XOR slice8, and slice1 then holds that XOR
        // slice9; both feed the slice22 chain further down.
        state.slice6 = state.slice7 ^ state.slice8;
        state.slice1 = state.slice6 ^ state.slice9;

        // An OR followed by an XOR with one of its operands yields AND-NOT: (slice9 OR slice6) XOR
        // slice6 equals slice9 AND NOT slice6. Bits 1,1 give 1 XOR 1 = 0, and bits 1,0 give 1 XOR
        // 0 = 1. The masked value is then XORed into slice10.
        state.slice2 = state.slice9 | state.slice6;
        state.slice2 = state.slice6 ^ state.slice2;
        state.slice10 = state.slice2 ^ state.slice10;

        // Recomputes slice9 OR slice6 because slice2 was overwritten on the previous line. The
        // result is cleared where slice11 is set, XORed with slice12, and folded into slice13.
        state.slice2 = state.slice9 | state.slice6;
        state.slice2 = state.slice2 & ~state.slice11;
        state.slice2 = state.slice12 ^ state.slice2;
        state.slice13 = state.slice2 ^ state.slice13;

        // Nested chain evaluated innermost first: slice15 OR (slice14 XOR (slice11 OR (slice8 XOR
        // (slice7 AND NOT slice9)))), then XORed with the slice10 just updated. slice2 keeps this
        // value until slice14 is combined with it below.
        state.slice2 = state.slice7 & ~state.slice9;
        state.slice2 = state.slice8 ^ state.slice2;
        state.slice2 = state.slice11 | state.slice2;
        state.slice2 = state.slice14 ^ state.slice2;
        state.slice2 = state.slice15 | state.slice2;
        state.slice2 = state.slice10 ^ state.slice2;

        // slice10 is rebuilt as slice5 XOR (slice11 AND NOT (slice17 XOR ((slice7 XOR slice16) AND
        // slice3))). It uses slice5 from the first lines and slice17 before slice17 is overwritten
        // with slice8 AND slice7.
        state.slice10 = state.slice7 ^ state.slice16;
        state.slice10 = state.slice10 & state.slice3;
        state.slice10 = state.slice17 ^ state.slice10;
        state.slice10 = state.slice11 & ~state.slice10;
        state.slice10 = state.slice5 ^ state.slice10;
        // slice18 accumulates slice10, then slice19 accumulates the new slice18. After that,
        // slice18 and slice10 are reused for slice19 AND NOT slice20 and for slice20 OR slice19;
        // these masks are read much later, in the slice134 block.
        state.slice18 = state.slice10 ^ state.slice18;
        state.slice19 = state.slice18 ^ state.slice19;
        state.slice18 = state.slice19 & ~state.slice20;
        state.slice10 = state.slice20 | state.slice19;

        // slice17 = slice8 AND slice7 is a shared subterm. It feeds slice14 here, then slice22 and
        // slice23, then the slice28 pair, and it is later narrowed to slice8 AND NOT slice7.
        state.slice17 = state.slice8 & state.slice7;
        state.slice14 = state.slice17 & state.slice11;
        state.slice14 = state.slice21 ^ state.slice14;
        state.slice14 = state.slice14 & ~state.slice15;
        // slice22 and slice23 accumulate in sequence, so slice23 receives slice22's old value XOR
        // slice17 XOR its own. The OR with slice15 then forces ones wherever slice15 is set.
        state.slice22 = state.slice17 ^ state.slice22;
        state.slice23 = state.slice22 ^ state.slice23;
        state.slice23 = state.slice15 | state.slice23;
        // Reuses slice6 (slice7 XOR slice8) and slice1 (slice6 XOR slice9) from the top of the
        // method.
        state.slice22 = state.slice17 & ~state.slice9;
        state.slice22 = state.slice6 ^ state.slice22;
        state.slice22 = state.slice11 | state.slice22;
        state.slice22 = state.slice1 ^ state.slice22;
        // The OR with slice25 sets every bit where slice25 is one before slice26 is XORed in. On
        // those positions, slice27 therefore receives NOT slice26 whatever slice22 holds.
        state.slice24 = state.slice22 ^ state.slice24;
        state.slice24 = state.slice24 | state.slice25;
        state.slice24 = state.slice26 ^ state.slice24;
        state.slice27 = state.slice24 ^ state.slice27;

        // Two masks are taken against the new slice27 and parked in slice24 and slice26. They are
        // next touched when slice37 and slice137 are folded into them in the slice134 block.
        state.slice24 = state.slice20 & ~state.slice27;
        state.slice26 = state.slice19 & ~state.slice27;

        // slice22 gets slice28 XOR (slice9 OR slice17) while slice28 still has its incoming value;
        // only then is slice28 reused. (slice17 AND NOT slice9) XOR slice17 equals slice17 AND
        // slice9: for slice17=1 and slice9=0, the terms give 1 XOR 1 = 0.
        state.slice22 = state.slice9 | state.slice17;
        state.slice22 = state.slice28 ^ state.slice22;
        state.slice28 = state.slice17 & ~state.slice9;
        state.slice28 = state.slice17 ^ state.slice28;
        // slice6 is reused again, now as slice29 XOR (slice28 AND NOT slice11), before slice29 is
        // itself overwritten further down.
        state.slice6 = state.slice28 & ~state.slice11;
        state.slice6 = state.slice29 ^ state.slice6;

        // Combines this slice6 with slice14 and forces ones where slice25 is set. It then XORs in
        // the slice2 chain and folds the result into slice30, which drives the next block.
        state.slice14 = state.slice6 ^ state.slice14;
        state.slice14 = state.slice14 | state.slice25;
        state.slice14 = state.slice2 ^ state.slice14;
        state.slice30 = state.slice14 ^ state.slice30;

        // From here on, slice30, slice31, slice32 and slice34 are combined into many partial
        // terms. slice14, slice2, slice6, slice21 and slice33 are overwritten in turn, so each
        // line must see the value left by the line just before it.
        state.slice14 = state.slice31 & state.slice30;
        state.slice2 = state.slice31 & ~state.slice30;
        state.slice2 = state.slice2 & state.slice32;
        state.slice2 = state.slice30 ^ state.slice2;
        state.slice33 = state.slice30 ^ state.slice33;
        state.slice6 = state.slice30 & ~state.slice34;
        // slice29 and slice6 receive the same value, slice31 AND (slice30 AND NOT slice34).
        // slice29 keeps it for the merge with slice56 below, while slice6 is extended on the next
        // lines.
        state.slice29 = state.slice31 & state.slice6;
        state.slice6 = state.slice31 & state.slice6;
        state.slice6 = state.slice30 ^ state.slice6;
        // slice35 accumulates the intermediate slice6 before slice6 is masked again; reading
        // slice6 two lines later would give a different value.
        state.slice35 = state.slice6 ^ state.slice35;
        state.slice6 = state.slice6 & ~state.slice32;
        state.slice6 = state.slice30 ^ state.slice6;
        // slice21 starts as slice34 AND NOT slice30, and slice12 is derived from it first. Only
        // then is slice21 narrowed to slice32 AND NOT (slice31 AND slice21) and XORed with
        // slice33, as updated a few lines up.
        state.slice21 = state.slice34 & ~state.slice30;
        state.slice12 = state.slice31 & state.slice21;
        state.slice12 = state.slice21 ^ state.slice12;
        state.slice12 = state.slice12 & ~state.slice32;
        state.slice21 = state.slice31 & state.slice21;
        state.slice21 = state.slice32 & ~state.slice21;
        state.slice21 = state.slice33 ^ state.slice21;
        // slice33 is reused as slice34 OR slice30, the mask behind slice36 and behind the slice14
        // and slice37 terms that follow.
        state.slice33 = state.slice34 | state.slice30;
        state.slice36 = state.slice31 & ~state.slice33;

        // Here slice14 still holds slice31 AND slice30 and slice33 holds slice34 OR slice30. The
        // result is slice32 AND NOT ((slice34 OR slice30) XOR (slice31 AND slice30)).
        state.slice14 = state.slice33 ^ state.slice14;
        state.slice14 = state.slice32 & ~state.slice14;
        // slice33 AND NOT slice30 reduces to slice34 AND NOT slice30, since slice33 is slice34 OR
        // slice30. slice37 then becomes slice33 XOR (slice31 AND NOT that).
        state.slice37 = state.slice33 & ~state.slice30;
        state.slice37 = state.slice31 & ~state.slice37;
        state.slice37 = state.slice33 ^ state.slice37;
        // slice33 switches to slice34 AND slice30 for the rest of the block. slice39 = slice30 AND
        // NOT slice33 therefore equals slice30 AND NOT slice34; for example, slice30=1 and
        // slice34=1 give 1 AND NOT 1 = 0.
        state.slice33 = state.slice34 & state.slice30;
        state.slice38 = state.slice33 ^ state.slice31;
        state.slice38 = state.slice32 | state.slice38;
        state.slice39 = state.slice30 & ~state.slice33;
        state.slice40 = state.slice31 & ~state.slice39;
        state.slice41 = state.slice40 & state.slice32;
        state.slice40 = state.slice32 | state.slice40;
        // Reads slice42 while it still holds its incoming value. The slice43 step also needs that
        // old value, and slice42 is reassigned to slice34 XOR slice30 only after both.
        state.slice40 = state.slice42 ^ state.slice40;
        state.slice39 = state.slice31 & ~state.slice39;
        state.slice39 = state.slice33 ^ state.slice39;
        state.slice38 = state.slice39 ^ state.slice38;

        // slice43 is updated in place from its own earlier content, slice33, slice32 and the old
        // slice42, as slice42 XOR (slice32 AND (slice33 XOR slice43)).
        state.slice43 = state.slice33 ^ state.slice43;
        state.slice43 = state.slice32 & state.slice43;
        state.slice43 = state.slice42 ^ state.slice43;
        // slice42 now becomes scratch. slice44 = slice33 XOR (slice31 AND NOT slice42) is folded
        // into slice14, and slice42 then absorbs slice31 before it is XORed into slice41.
        state.slice42 = state.slice34 ^ state.slice30;
        state.slice44 = state.slice31 & ~state.slice42;
        state.slice44 = state.slice33 ^ state.slice44;
        state.slice14 = state.slice44 ^ state.slice14;
        state.slice42 = state.slice42 ^ state.slice31;
        state.slice41 = state.slice42 ^ state.slice41;
        // slice28 here is slice17 AND slice9 from the earlier block. The chain XORs it into
        // slice45, forces ones where slice15 is set and XORs in slice46. It then clears positions
        // where slice25 is set and XORs in slice13 before folding the result into slice47.
        state.slice45 = state.slice28 ^ state.slice45;
        state.slice45 = state.slice15 | state.slice45;
        state.slice45 = state.slice46 ^ state.slice45;
        state.slice45 = state.slice45 & ~state.slice25;
        state.slice45 = state.slice13 ^ state.slice45;
        state.slice47 = state.slice45 ^ state.slice47;

        // slice17 is slice8 AND slice7, so slice8 AND NOT slice17 equals slice8 AND NOT slice7;
        // with slice8=1 and slice7=1 this gives 0. The result is widened by slice9 and XORed with
        // slice48 before slice48 is reused.
        state.slice17 = state.slice8 & ~state.slice17;
        state.slice17 = state.slice9 | state.slice17;
        state.slice17 = state.slice48 ^ state.slice17;

        // The same slice17 is used under two complementary masks. slice11 AND NOT slice17 goes
        // into slice49 by way of slice48, and slice17 AND NOT slice11 goes into slice17 itself by
        // way of slice22.
        state.slice48 = state.slice11 & ~state.slice17;
        state.slice48 = state.slice1 ^ state.slice48;
        state.slice49 = state.slice48 ^ state.slice49;
        state.slice17 = state.slice17 & ~state.slice11;
        state.slice17 = state.slice22 ^ state.slice17;
        // After slice23 is folded into slice50, slice23 is reused as slice50 AND NOT slice51. The
        // following lines all derive terms from the new slice50 and slice51.
        state.slice23 = state.slice17 ^ state.slice23;
        state.slice23 = state.slice23 & ~state.slice25;
        state.slice23 = state.slice49 ^ state.slice23;
        state.slice50 = state.slice23 ^ state.slice50;
        state.slice23 = state.slice50 & ~state.slice51;

        // slice49, slice48 and slice45 all receive slice50 AND slice51, and slice17 and slice22
        // both receive slice49 AND NOT slice52. Each copy is later modified differently, so they
        // act as separate registers.
        state.slice49 = state.slice50 & state.slice51;
        state.slice17 = state.slice49 & ~state.slice52;
        state.slice22 = state.slice49 & ~state.slice52;

        state.slice48 = state.slice50 & state.slice51;

        // (slice50 AND NOT slice51) XOR slice51 equals slice50 OR slice51. With slice50=0 and
        // slice51=1 it gives 0 XOR 1 = 1; with both set it also gives 0 XOR 1 = 1.
        state.slice1 = state.slice50 & ~state.slice51;
        state.slice1 = state.slice51 ^ state.slice1;

        state.slice45 = state.slice50 & state.slice51;

        // slice13 gets slice50 AND NOT slice51 again, because slice1 was turned into the OR on the
        // line before.
        state.slice13 = state.slice50 & ~state.slice51;

        // slice46 = slice53 AND NOT slice7 is read again later: it is XORed into slice68 when
        // slice73 is produced, after which slice46 is rebuilt from slice16 and slice7.
        state.slice46 = state.slice53 & ~state.slice7;
        state.slice54 = state.slice46 ^ state.slice54;
        state.slice54 = state.slice54 & ~state.slice11;
        // slice5 still holds slice6 XOR (slice3 AND slice5) from the first lines. The result flows
        // into slice55 and then slice56, which selects among the slice30-block terms below.
        state.slice54 = state.slice5 ^ state.slice54;
        state.slice55 = state.slice54 ^ state.slice55;
        state.slice56 = state.slice55 ^ state.slice56;
        // Three terms from the slice30 block (slice29, slice37 and slice12) are each ORed with
        // slice56 and XORed with a partner (slice2, slice39 and slice38). Wherever slice56 is one,
        // each result is therefore the complement of its partner.
        state.slice29 = state.slice56 | state.slice29;
        state.slice29 = state.slice2 ^ state.slice29;
        state.slice37 = state.slice56 | state.slice37;
        state.slice37 = state.slice39 ^ state.slice37;
        state.slice12 = state.slice56 | state.slice12;
        state.slice12 = state.slice38 ^ state.slice12;
        state.slice57 = state.slice56 ^ state.slice57;
        // A family of terms is built from slice58, slice56 and slice59. slice38 = slice58 OR
        // slice56, and slice39 = slice38 AND NOT slice56, which equals slice58 AND NOT slice56.
        state.slice38 = state.slice58 | state.slice56;
        state.slice39 = state.slice38 & ~state.slice56;
        state.slice2 = state.slice59 & ~state.slice39;
        state.slice2 = state.slice58 ^ state.slice2;
        // (slice59 AND NOT slice38) XOR slice38 equals slice59 OR slice38, so slice55 becomes
        // slice59 OR slice58 OR slice56.
        state.slice55 = state.slice59 & ~state.slice38;
        state.slice55 = state.slice38 ^ state.slice55;
        state.slice54 = state.slice59 & ~state.slice38;
        state.slice5 = state.slice58 & state.slice56;
        // slice59 AND slice5 is computed three times, into slice28, slice42 and slice44, because
        // each copy is extended differently: slice28 is XORed with slice58, slice42 is kept as is,
        // and slice44 is XORed with slice56.
        state.slice28 = state.slice59 & state.slice5;
        state.slice28 = state.slice58 ^ state.slice28;
        state.slice42 = state.slice59 & state.slice5;
        state.slice44 = state.slice59 & state.slice5;
        state.slice44 = state.slice56 ^ state.slice44;
        // slice60 = slice58 AND NOT slice56 is XORed into slice54, which then equals (slice59 AND
        // NOT slice38) XOR slice60.
        state.slice60 = state.slice58 & ~state.slice56;
        state.slice54 = state.slice60 ^ state.slice54;
        // slice59 AND slice60 is stored in slice61, slice63, slice64, slice65 and finally in
        // slice60 itself. slice63 and slice65 are extended at once, and slice61 and slice64 later
        // by slice66 and slice41. slice60 is overwritten only after slice62 has been taken from
        // its earlier value.
        state.slice61 = state.slice59 & state.slice60;
        state.slice62 = state.slice60 ^ state.slice59;
        state.slice63 = state.slice59 & state.slice60;
        state.slice63 = state.slice56 ^ state.slice63;
        state.slice64 = state.slice59 & state.slice60;
        state.slice65 = state.slice59 & state.slice60;
        state.slice65 = state.slice5 ^ state.slice65;
        state.slice60 = state.slice59 & state.slice60;
        // Here slice33 is slice34 AND slice30 and slice36 is slice31 AND NOT (slice34 OR slice30).
        // Both are read before being replaced, and slice36 is rebuilt on the next line from
        // slice59, slice56 and slice5.
        state.slice33 = state.slice33 & ~state.slice56;
        state.slice33 = state.slice36 ^ state.slice33;
        state.slice36 = state.slice59 & state.slice56;
        state.slice36 = state.slice5 ^ state.slice36;
        // slice66 = slice56 AND NOT slice58 is XORed into slice61 before it is narrowed by
        // slice59; reversing those two steps would feed the narrowed value to slice61.
        state.slice66 = state.slice56 & ~state.slice58;
        state.slice61 = state.slice66 ^ state.slice61;
        state.slice66 = state.slice59 & state.slice66;
        // slice14 and slice21 from the slice30 block are consumed here before slice21 is
        // reassigned to slice58 XOR (slice59 AND slice56).
        state.slice14 = state.slice56 | state.slice14;
        state.slice14 = state.slice21 ^ state.slice14;
        state.slice21 = state.slice59 & state.slice56;
        state.slice21 = state.slice58 ^ state.slice21;
        // Masking a field with NOT slice56 and then XORing a partner selects per bit. Where
        // slice56 is one the result is slice43; where it is zero the result is slice35 XOR
        // slice43. The same pattern is used for slice40 and slice6 below.
        state.slice35 = state.slice35 & ~state.slice56;
        state.slice35 = state.slice43 ^ state.slice35;
        state.slice40 = state.slice40 & ~state.slice56;
        state.slice40 = state.slice41 ^ state.slice40;
        // slice41 = slice58 XOR slice56 serves its consumers in order: slice43 takes slice59 AND
        // NOT slice41, then slice66 and slice64 absorb it. Only after that is slice41 replaced by
        // slice58 XOR (slice59 AND NOT slice41).
        state.slice41 = state.slice58 ^ state.slice56;
        state.slice43 = state.slice59 & ~state.slice41;
        state.slice66 = state.slice41 ^ state.slice66;
        state.slice64 = state.slice41 ^ state.slice64;
        state.slice41 = state.slice59 & ~state.slice41;
        state.slice41 = state.slice58 ^ state.slice41;
        // slice6 here is the value left by the slice30 block. It is gated by slice56 and XORed
        // with slice67, an input read only on this pair of lines.
        state.slice6 = state.slice6 & ~state.slice56;
        state.slice6 = state.slice67 ^ state.slice6;

        // A chain of accumulations: slice68 gets slice46, and slice69 gets slice68. slice70 is
        // then combined with slice69, gated by slice71, XORed with slice72 and folded into
        // slice73.
        state.slice68 = state.slice46 ^ state.slice68;
        state.slice69 = state.slice68 ^ state.slice69;
        state.slice70 = state.slice69 ^ state.slice70;
        state.slice70 = state.slice71 & ~state.slice70;
        state.slice70 = state.slice72 ^ state.slice70;
        state.slice73 = state.slice70 ^ state.slice73;
        // slice70 and slice72 both become slice52 AND NOT slice73, while slice69 and slice68 both
        // become slice73 OR slice52. These copies are kept until the slice78 block, where each is
        // extended differently.
        state.slice70 = state.slice52 & ~state.slice73;

        state.slice72 = state.slice52 & ~state.slice73;
        state.slice69 = state.slice73 | state.slice52;
        state.slice68 = state.slice73 | state.slice52;
        // (slice16 OR slice7) XOR slice7 equals slice16 AND NOT slice7; for example, slice16=1 and
        // slice7=1 give 1 XOR 1 = 0.
        state.slice46 = state.slice16 | state.slice7;

        state.slice46 = state.slice7 ^ state.slice46;
        state.slice46 = state.slice46 & state.slice3;
        state.slice46 = state.slice74 ^ state.slice46;
        state.slice75 = state.slice46 ^ state.slice75;
        // slice75 is cleared wherever slice71 is zero. slice4, which carries the XOR from the
        // first lines, is then added, and the result is folded into slice76.
        state.slice75 = state.slice71 & ~state.slice75;

        state.slice75 = state.slice4 ^ state.slice75;
        state.slice76 = state.slice75 ^ state.slice76;
        // slice78 is read here with its incoming value. It is updated much later from slice94, so
        // this line must stay ahead of that update.
        state.slice77 = state.slice77 & ~state.slice78;
        state.slice77 = state.slice79 ^ state.slice77;
        state.slice80 = state.slice77 ^ state.slice80;
        // slice81 and slice82 are read as inputs here and are overwritten only in the slice9 block
        // near the end.
        state.slice80 = state.slice81 | state.slice80;
        state.slice80 = state.slice82 ^ state.slice80;
        state.slice83 = state.slice80 ^ state.slice83;
        // slice83 acts as a per-bit gate for a long run of pairs. ANDing slice83 with a field, or
        // with the field's complement, and then XORing a partner leaves just the partner where
        // slice83 is zero.
        state.slice84 = state.slice83 & state.slice84;
        // slice85 is read here before it is overwritten two lines down. Likewise, slice87,
        // slice95, slice100 and slice102 are read as inputs before their own later reuse as
        // scratch.
        state.slice84 = state.slice85 ^ state.slice84;
        state.slice84 = state.slice84 | state.slice86;
        state.slice85 = state.slice83 & state.slice87;
        state.slice85 = state.slice88 ^ state.slice85;
        state.slice85 = state.slice89 | state.slice85;
        state.slice90 = state.slice83 & state.slice90;
        state.slice90 = state.slice91 ^ state.slice90;
        state.slice92 = state.slice83 & ~state.slice92;
        state.slice92 = state.slice93 ^ state.slice92;
        state.slice94 = state.slice83 & state.slice94;
        state.slice94 = state.slice95 ^ state.slice94;
        state.slice94 = state.slice94 | state.slice86;
        state.slice95 = state.slice83 & ~state.slice96;
        state.slice95 = state.slice97 ^ state.slice95;
        state.slice85 = state.slice95 ^ state.slice85;
        state.slice87 = state.slice83 & state.slice87;
        state.slice87 = state.slice98 ^ state.slice87;
        state.slice87 = state.slice89 | state.slice87;
        state.slice99 = state.slice83 & state.slice99;
        state.slice99 = state.slice100 ^ state.slice99;
        state.slice99 = state.slice99 & ~state.slice86;
        state.slice101 = state.slice83 & ~state.slice101;
        state.slice101 = state.slice102 ^ state.slice101;
        state.slice84 = state.slice101 ^ state.slice84;
        // The slice84 result is folded into slice103, which drives the long block that follows
        // together with slice50, slice51, slice52 and slice58. slice84 is then immediately reused
        // as slice51 AND slice103.
        state.slice103 = state.slice84 ^ state.slice103;
        state.slice84 = state.slice51 & state.slice103;
        // slice45 still holds slice50 AND slice51, so after the XOR and the OR it equals slice52
        // OR ((slice50 AND slice51) XOR (slice51 AND slice103)).
        state.slice45 = state.slice84 ^ state.slice45;
        state.slice45 = state.slice52 | state.slice45;
        // slice51 AND NOT slice84 equals slice51 AND NOT slice103, because slice84 is slice51 AND
        // slice103. slice101 then becomes slice84 XOR (slice50 AND NOT that).
        state.slice101 = state.slice51 & ~state.slice84;
        state.slice101 = state.slice50 & ~state.slice101;
        state.slice101 = state.slice84 ^ state.slice101;
        state.slice102 = state.slice50 & state.slice84;
        state.slice100 = state.slice50 & state.slice103;
        // slice1 here is slice50 OR slice51 from the earlier block. slice98 takes it XORed with
        // slice100 AND NOT slice52, and only afterwards is slice100 widened by slice52.
        state.slice98 = state.slice100 & ~state.slice52;
        state.slice98 = state.slice1 ^ state.slice98;
        state.slice100 = state.slice52 | state.slice100;
        // slice95 = (slice51 AND NOT slice103) XOR slice50 feeds slice22, which still holds
        // slice49 AND NOT slice52, and later the slice13 chain.
        state.slice95 = state.slice51 & ~state.slice103;
        state.slice95 = state.slice95 ^ state.slice50;
        state.slice22 = state.slice95 ^ state.slice22;
        state.slice22 = state.slice22 & ~state.slice58;
        // slice97 = slice103 AND NOT slice51 is used four ways, in this order: inside slice93,
        // XORed into slice48, masked by slice58 into slice98, and finally ORed with slice52.
        // Reordering these lines changes which form each consumer sees.
        state.slice97 = state.slice103 & ~state.slice51;
        state.slice93 = state.slice50 & state.slice97;
        state.slice93 = state.slice84 ^ state.slice93;
        state.slice93 = state.slice52 | state.slice93;
        state.slice93 = state.slice101 ^ state.slice93;
        state.slice48 = state.slice97 ^ state.slice48;
        // slice23 here is slice50 AND NOT slice51 from the earlier block. slice101 and slice48
        // each combine it with a different gating of slice48 by slice52.
        state.slice101 = state.slice48 & ~state.slice52;
        state.slice101 = state.slice23 ^ state.slice101;
        state.slice101 = state.slice101 & ~state.slice58;
        state.slice101 = state.slice98 ^ state.slice101;
        state.slice48 = state.slice52 & ~state.slice48;
        state.slice48 = state.slice23 ^ state.slice48;
        state.slice48 = state.slice58 | state.slice48;
        state.slice98 = state.slice97 & ~state.slice58;
        state.slice97 = state.slice97 | state.slice52;
        // slice84 is reused as slice103 OR slice51, so slice91 = slice84 AND NOT slice51 reduces
        // to slice103 AND NOT slice51. For example, slice103=1 and slice51=1 give (1 OR 1) AND NOT
        // 1 = 0.
        state.slice84 = state.slice103 | state.slice51;
        state.slice91 = state.slice84 ^ state.slice50;
        state.slice45 = state.slice91 ^ state.slice45;
        state.slice91 = state.slice84 & ~state.slice51;
        // slice13 still holds slice50 AND NOT slice51. After the XOR with slice91, it feeds
        // slice88 and a rebuilt slice13, both widened by slice52.
        state.slice13 = state.slice91 ^ state.slice13;
        state.slice88 = state.slice13 | state.slice52;
        state.slice88 = state.slice49 ^ state.slice88;
        state.slice88 = state.slice88 & ~state.slice58;
        state.slice13 = state.slice13 | state.slice52;
        state.slice13 = state.slice95 ^ state.slice13;
        state.slice48 = state.slice13 ^ state.slice48;
        // (slice50 AND NOT slice84) XOR slice84 equals slice84 OR slice50. This slice13 is
        // therefore slice1 XOR (slice52 AND NOT (slice103 OR slice51 OR slice50)), with slice1
        // still slice50 OR slice51.
        state.slice13 = state.slice50 & ~state.slice84;
        state.slice13 = state.slice84 ^ state.slice13;
        state.slice13 = state.slice52 & ~state.slice13;
        state.slice13 = state.slice1 ^ state.slice13;
        state.slice98 = state.slice13 ^ state.slice98;
        // slice13 switches to slice103 XOR slice51 and is shared by slice1, slice100, slice17 and
        // slice102 below. slice1 is reused here as slice91 XOR (slice50 AND slice13).
        state.slice13 = state.slice103 ^ state.slice51;
        state.slice1 = state.slice50 & state.slice13;
        state.slice1 = state.slice91 ^ state.slice1;
        state.slice97 = state.slice1 ^ state.slice97;
        state.slice97 = state.slice97 & ~state.slice58;
        state.slice97 = state.slice93 ^ state.slice97;
        state.slice100 = state.slice13 ^ state.slice100;
        state.slice22 = state.slice100 ^ state.slice22;
        // slice17 still holds slice49 AND NOT slice52 from the earlier block. The OR with slice58
        // makes the result the complement of slice45 wherever slice58 is one.
        state.slice17 = state.slice13 ^ state.slice17;
        state.slice17 = state.slice58 | state.slice17;
        state.slice17 = state.slice45 ^ state.slice17;
        state.slice102 = state.slice13 ^ state.slice102;
        state.slice102 = state.slice52 & state.slice102;
        state.slice102 = state.slice23 ^ state.slice102;
        state.slice88 = state.slice102 ^ state.slice88;
        // The slice83-gated pattern resumes: slice104, slice96, slice107 and slice112 here, and
        // later slice132, slice150 and slice152, are each formed from slice83 and one partner
        // input.
        state.slice104 = state.slice83 & state.slice104;
        state.slice104 = state.slice105 ^ state.slice104;
        state.slice87 = state.slice104 ^ state.slice87;
        state.slice96 = state.slice83 & ~state.slice96;
        state.slice96 = state.slice106 ^ state.slice96;
        state.slice96 = state.slice96 | state.slice89;
        state.slice107 = state.slice83 & ~state.slice107;
        state.slice107 = state.slice108 ^ state.slice107;
        state.slice107 = state.slice107 & ~state.slice86;
        state.slice107 = state.slice92 ^ state.slice107;
        state.slice109 = state.slice107 ^ state.slice109;
        // slice109 selects among four pairs in the following lines. Each pair is combined as
        // partner XOR (slice109 AND field) or partner XOR (slice109 AND NOT field), and the
        // results are folded into slice110, slice71, slice111 and slice8.
        state.slice33 = state.slice109 & ~state.slice33;
        state.slice33 = state.slice40 ^ state.slice33;
        state.slice110 = state.slice33 ^ state.slice110;
        // slice71 changes here. Its earlier reads as a gate for slice70 and slice75 saw the
        // incoming value, while the slice119 and slice129 steps below see this one.
        state.slice29 = state.slice29 & state.slice109;
        state.slice29 = state.slice6 ^ state.slice29;
        state.slice71 = state.slice29 ^ state.slice71;
        state.slice37 = state.slice109 & ~state.slice37;
        state.slice37 = state.slice14 ^ state.slice37;
        state.slice111 = state.slice37 ^ state.slice111;
        state.slice35 = state.slice109 & ~state.slice35;
        state.slice35 = state.slice12 ^ state.slice35;
        state.slice8 = state.slice35 ^ state.slice8;
        state.slice112 = state.slice83 & ~state.slice112;
        state.slice112 = state.slice113 ^ state.slice112;
        // slice96 absorbs slice112 and is then gated by slice114. The result, XORed with slice87
        // (already updated by slice104), is folded into slice115.
        state.slice96 = state.slice112 ^ state.slice96;
        state.slice112 = state.slice114 & state.slice96;
        state.slice112 = state.slice87 ^ state.slice112;
        state.slice115 = state.slice112 ^ state.slice115;
        // slice115 now selects among terms built earlier from slice58, slice56 and slice59. Many
        // are further gated by slice34 and slice116 before reaching slice117, slice25, slice53,
        // slice118, slice119, slice86 and slice5.
        state.slice112 = state.slice65 & ~state.slice115;
        state.slice112 = state.slice41 ^ state.slice112;
        state.slice112 = state.slice34 & ~state.slice112;
        // slice2 is read here, and again twice below, as slice58 XOR (slice59 AND NOT slice39). It
        // keeps that value until it is widened by slice115 further down.
        state.slice41 = state.slice2 & ~state.slice115;
        state.slice41 = state.slice44 ^ state.slice41;
        state.slice38 = state.slice38 & ~state.slice115;
        state.slice38 = state.slice28 ^ state.slice38;
        state.slice38 = state.slice34 & ~state.slice38;
        state.slice63 = state.slice63 & ~state.slice115;
        state.slice63 = state.slice2 ^ state.slice63;
        state.slice28 = state.slice115 & ~state.slice61;
        state.slice28 = state.slice5 ^ state.slice28;
        state.slice55 = state.slice55 & ~state.slice115;
        state.slice55 = state.slice56 ^ state.slice55;
        state.slice38 = state.slice55 ^ state.slice38;
        // The OR with slice116 forces ones where slice116 is set; slice38 then absorbs slice55 and
        // feeds slice117.
        state.slice38 = state.slice116 | state.slice38;

        state.slice55 = state.slice2 & ~state.slice115;
        state.slice55 = state.slice65 ^ state.slice55;
        state.slice55 = state.slice34 & state.slice55;
        state.slice21 = state.slice115 | state.slice21;
        state.slice21 = state.slice62 ^ state.slice21;
        state.slice55 = state.slice21 ^ state.slice55;
        state.slice38 = state.slice55 ^ state.slice38;
        state.slice117 = state.slice38 ^ state.slice117;
        // slice88 is updated with slice115 and slice48 and folded into slice25. slice88 is then
        // reused for masks of slice25 against slice8.
        state.slice88 = state.slice88 & ~state.slice115;
        state.slice88 = state.slice48 ^ state.slice88;
        state.slice25 = state.slice88 ^ state.slice25;
        // These lines derive masks of slice25 and slice8. slice38 and slice62 both equal slice25
        // AND NOT slice8; for example, (1 OR 0) AND NOT 0 = 1. slice21 and slice113 both equal
        // slice8 AND NOT slice25, since slice8 AND NOT (slice8 AND slice25) drops the shared bits.
        state.slice88 = state.slice25 | state.slice8;
        state.slice38 = state.slice88 & ~state.slice8;
        state.slice55 = state.slice8 & state.slice25;
        state.slice21 = state.slice8 & ~state.slice55;
        state.slice62 = state.slice25 & ~state.slice8;
        state.slice44 = state.slice25 ^ state.slice8;
        state.slice113 = state.slice8 & ~state.slice25;

        // slice39 here still holds slice58 AND NOT slice56 from the slice56 block. It is read into
        // slice64 and only then rebuilt from slice63, slice54 and slice66.
        state.slice64 = state.slice64 & ~state.slice115;
        state.slice64 = state.slice39 ^ state.slice64;
        state.slice39 = state.slice115 | state.slice66;
        state.slice39 = state.slice54 ^ state.slice39;
        state.slice39 = state.slice34 & ~state.slice39;
        state.slice39 = state.slice63 ^ state.slice39;
        // slice22 here is the value from the slice103 block. slice101 becomes slice22 XOR
        // (slice115 OR slice101) XOR slice89 and is left in the shared state with that value.
        state.slice101 = state.slice115 | state.slice101;
        state.slice101 = state.slice22 ^ state.slice101;
        state.slice101 = state.slice101 ^ state.slice89;
        // Builds slice22 innermost first from slice115, slice58, slice65, slice28, slice116 and
        // slice39, then folds it into slice53.
        state.slice22 = state.slice115 & ~state.slice58;
        state.slice22 = state.slice65 ^ state.slice22;
        state.slice22 = state.slice34 & state.slice22;
        state.slice22 = state.slice28 ^ state.slice22;
        state.slice22 = state.slice116 | state.slice22;
        state.slice22 = state.slice39 ^ state.slice22;
        state.slice53 = state.slice22 ^ state.slice53;
        // slice42 here is slice59 AND slice5 from the slice56 block, and slice60 is slice59 AND
        // slice60.
        state.slice42 = state.slice42 & ~state.slice115;
        state.slice42 = state.slice60 ^ state.slice42;
        state.slice42 = state.slice34 & ~state.slice42;
        state.slice42 = state.slice41 ^ state.slice42;
        state.slice36 = state.slice115 | state.slice36;
        state.slice36 = state.slice61 ^ state.slice36;
        state.slice112 = state.slice36 ^ state.slice112;
        // slice97 holds its slice103-block value here. It is folded into slice118 and then reused
        // as slice34 AND NOT (slice57 XOR (slice58 AND NOT slice115)).
        state.slice97 = state.slice115 & ~state.slice97;
        state.slice97 = state.slice48 ^ state.slice97;
        state.slice118 = state.slice97 ^ state.slice118;
        state.slice97 = state.slice58 & ~state.slice115;
        state.slice97 = state.slice57 ^ state.slice97;
        state.slice97 = state.slice34 & ~state.slice97;
        // slice98 and slice17 carry their slice103-block values into slice119. Right after,
        // slice71 AND slice119 is stored in five fields and slice71 AND NOT slice119 in two. These
        // copies stay in the shared state, and only slice36 is changed again in this method.
        state.slice98 = state.slice98 & ~state.slice115;
        state.slice98 = state.slice17 ^ state.slice98;
        state.slice119 = state.slice98 ^ state.slice119;
        state.slice98 = state.slice71 & state.slice119;
        state.slice17 = state.slice71 & state.slice119;
        state.slice57 = state.slice71 & ~state.slice119;
        state.slice48 = state.slice71 & state.slice119;
        // (slice71 AND NOT slice119) XOR slice119 equals slice71 OR slice119; with slice71=0 and
        // slice119=1 it gives 0 XOR 1 = 1.
        state.slice36 = state.slice71 & ~state.slice119;
        state.slice36 = state.slice119 ^ state.slice36;
        state.slice61 = state.slice71 & state.slice119;
        state.slice41 = state.slice71 & state.slice119;
        // slice43 here is slice59 AND NOT (slice58 XOR slice56). slice2 becomes slice43 XOR
        // (slice115 OR slice2) and is combined with the slice97 term before the result is folded
        // into slice86.
        state.slice2 = state.slice115 | state.slice2;
        state.slice2 = state.slice43 ^ state.slice2;
        state.slice97 = state.slice2 ^ state.slice97;
        state.slice97 = state.slice97 & ~state.slice116;
        state.slice97 = state.slice42 ^ state.slice97;
        state.slice86 = state.slice97 ^ state.slice86;
        // slice97 is reused as the new slice86 XOR the new slice25, and it is later cleared where
        // slice131 is set.
        state.slice97 = state.slice86 ^ state.slice25;
        // slice5 is rebuilt from its slice58 AND slice56 value. The final XOR with slice114 is the
        // last write to slice5 before it gates the slice158 block.
        state.slice5 = state.slice115 | state.slice5;
        state.slice5 = state.slice66 ^ state.slice5;
        state.slice5 = state.slice34 & ~state.slice5;
        state.slice5 = state.slice64 ^ state.slice5;
        state.slice5 = state.slice116 | state.slice5;
        state.slice5 = state.slice112 ^ state.slice5;
        state.slice5 = state.slice5 ^ state.slice114;

        // slice96 still holds its form from before slice115. It is widened by slice114, XORed with
        // slice87 and folded into slice120, which drives the next block together with slice121,
        // slice122 and slice123.
        state.slice96 = state.slice96 | state.slice114;
        state.slice96 = state.slice87 ^ state.slice96;
        state.slice120 = state.slice96 ^ state.slice120;
        // slice96 becomes slice120 XOR (slice122 AND NOT (slice121 OR slice120)). It is read once,
        // into slice127, before it is reassigned.
        state.slice96 = state.slice121 | state.slice120;
        state.slice96 = state.slice122 & ~state.slice96;
        state.slice96 = state.slice120 ^ state.slice96;
        // slice87 = slice120 AND NOT slice121, so slice120 AND NOT slice87 equals slice120 AND
        // slice121. For slice120=1 and slice121=1, slice87 is 0 and the result is 1.
        state.slice87 = state.slice120 & ~state.slice121;
        state.slice112 = state.slice120 & ~state.slice87;
        state.slice64 = state.slice123 | state.slice112;
        // slice87 XOR (slice122 AND slice87) equals slice87 AND NOT slice122.
        state.slice66 = state.slice122 & state.slice87;
        state.slice66 = state.slice87 ^ state.slice66;
        // slice124, slice126 and slice125 are read in their incoming form. slice125 stays an input
        // until it is replaced by slice121 XOR slice120 further down, so every line reading it as
        // an input must stay above that point.
        state.slice124 = state.slice87 ^ state.slice124;
        state.slice124 = state.slice124 & ~state.slice123;
        state.slice124 = state.slice125 ^ state.slice124;
        state.slice124 = state.slice31 & state.slice124;
        state.slice42 = state.slice122 & state.slice87;
        state.slice126 = state.slice87 ^ state.slice126;
        state.slice124 = state.slice126 ^ state.slice124;
        state.slice124 = state.slice124 & ~state.slice30;
        state.slice126 = state.slice122 & ~state.slice120;
        // This step selects per bit by slice123: ((slice120 XOR slice127) AND NOT slice123) XOR
        // slice120 gives slice127 where slice123 is zero and slice120 where it is one. For
        // example, slice123=1 yields 0 XOR slice120.
        state.slice127 = state.slice120 ^ state.slice127;
        state.slice127 = state.slice127 & ~state.slice123;
        state.slice127 = state.slice120 ^ state.slice127;
        state.slice127 = state.slice31 & state.slice127;
        state.slice127 = state.slice96 ^ state.slice127;
        state.slice127 = state.slice30 | state.slice127;
        state.slice96 = state.slice120 & ~state.slice123;
        state.slice96 = state.slice66 ^ state.slice96;
        state.slice96 = state.slice31 & state.slice96;
        // slice128 is read here as an input, before it is reused as slice121 AND NOT slice120 on
        // the second line below.
        state.slice96 = state.slice128 ^ state.slice96;
        state.slice96 = state.slice30 | state.slice96;
        state.slice128 = state.slice121 & ~state.slice120;
        // slice42 here is still slice122 AND slice87, and the new slice2 combines it. Only
        // afterwards is slice42 reused for slice122 AND NOT slice128 AND NOT slice123.
        state.slice2 = state.slice122 & ~state.slice128;
        state.slice2 = state.slice120 ^ state.slice2;
        state.slice2 = state.slice123 | state.slice2;
        state.slice2 = state.slice42 ^ state.slice2;
        state.slice2 = state.slice31 & state.slice2;
        state.slice42 = state.slice122 & ~state.slice128;
        state.slice42 = state.slice42 & ~state.slice123;
        state.slice43 = state.slice128 & ~state.slice123;
        // slice128 is rebuilt in place as slice31 AND NOT ((slice121 XOR (slice122 AND slice128))
        // AND slice123), using the slice121 AND NOT slice120 value from above.
        state.slice128 = state.slice122 & state.slice128;
        state.slice128 = state.slice121 ^ state.slice128;
        state.slice128 = state.slice128 & state.slice123;
        state.slice128 = state.slice31 & ~state.slice128;
        // slice60 = slice121 AND slice120 is first used by slice22. It is then modified in place
        // with slice122, slice123 and the incoming slice125.
        state.slice60 = state.slice121 & state.slice120;
        state.slice22 = state.slice122 & state.slice60;
        state.slice22 = state.slice120 ^ state.slice22;
        state.slice22 = state.slice22 & ~state.slice123;
        state.slice22 = state.slice66 ^ state.slice22;
        state.slice22 = state.slice31 & ~state.slice22;
        state.slice60 = state.slice60 ^ state.slice122;
        state.slice60 = state.slice60 & state.slice123;
        state.slice60 = state.slice125 ^ state.slice60;
        state.slice60 = state.slice31 & state.slice60;
        // slice125 now becomes scratch. slice64 is slice125 XOR slice122, and slice66 is that XOR
        // slice123, so slice66 equals slice121 XOR slice120 XOR slice122 XOR slice123.
        state.slice125 = state.slice121 ^ state.slice120;
        state.slice66 = state.slice122 & ~state.slice125;
        state.slice66 = state.slice112 ^ state.slice66;
        state.slice64 = state.slice66 ^ state.slice64;
        state.slice60 = state.slice64 ^ state.slice60;
        state.slice64 = state.slice125 ^ state.slice122;
        state.slice66 = state.slice64 ^ state.slice123;
        // slice128, slice127 and slice129 accumulate in sequence, so slice129 receives the XOR of
        // slice66, the slice128 term and the slice127 term.
        state.slice128 = state.slice66 ^ state.slice128;
        state.slice127 = state.slice128 ^ state.slice127;
        state.slice129 = state.slice127 ^ state.slice129;

        // slice36 here is slice71 OR slice119, and it is cleared where the new slice129 is set.
        // slice127 is then reused as slice129 AND slice71.
        state.slice36 = state.slice36 & ~state.slice129;
        state.slice127 = state.slice129 & state.slice71;
        // A cascade of in-place XORs: slice126 takes slice125, slice42 takes slice126, slice22
        // takes slice42 and slice96 takes slice22. slice130 therefore receives the XOR of all
        // these terms.
        state.slice126 = state.slice125 ^ state.slice126;
        state.slice42 = state.slice126 ^ state.slice42;
        state.slice22 = state.slice42 ^ state.slice22;
        state.slice96 = state.slice22 ^ state.slice96;
        state.slice130 = state.slice96 ^ state.slice130;
        // Once slice130 is finished, slice96, slice22, slice42, slice126, slice128 and slice66 are
        // reused for combinations of slice130 and slice111. slice42 and slice126 both equal
        // slice130 AND NOT slice111, and slice66 equals slice111 AND NOT slice130.
        state.slice96 = state.slice130 ^ state.slice111;

        state.slice22 = state.slice130 | state.slice111;
        state.slice42 = state.slice22 & ~state.slice111;
        state.slice126 = state.slice130 & ~state.slice111;

        state.slice128 = state.slice111 & state.slice130;
        state.slice66 = state.slice111 & ~state.slice128;
        // slice43 here is slice128 AND NOT slice123 from above. After the XOR with slice112,
        // slice43 XOR (slice31 AND slice43) gives slice43 AND NOT slice31.
        state.slice112 = state.slice122 & state.slice125;
        state.slice112 = state.slice87 ^ state.slice112;
        state.slice43 = state.slice112 ^ state.slice43;
        state.slice112 = state.slice31 & state.slice43;
        state.slice112 = state.slice43 ^ state.slice112;
        state.slice112 = state.slice30 | state.slice112;
        state.slice112 = state.slice60 ^ state.slice112;
        state.slice131 = state.slice112 ^ state.slice131;
        // slice97 (slice86 XOR slice25) is cleared where the new slice131 is set; this is the last
        // write to slice97 in this method.
        state.slice97 = state.slice97 & ~state.slice131;

        // slice125 XOR (slice122 AND NOT slice125) equals slice125 OR slice122. The chain passes
        // through slice2 and slice124 and ends in slice16.
        state.slice112 = state.slice122 & ~state.slice125;
        state.slice112 = state.slice125 ^ state.slice112;
        state.slice112 = state.slice123 | state.slice112;
        state.slice112 = state.slice64 ^ state.slice112;
        state.slice2 = state.slice112 ^ state.slice2;
        state.slice124 = state.slice2 ^ state.slice124;
        state.slice16 = state.slice124 ^ state.slice16;
        // slice132, gated by slice83 and XORed with slice133, feeds slice99 and then slice134.
        // slice134 drives the following block together with slice19, slice20 and slice27.
        state.slice132 = state.slice83 & ~state.slice132;
        state.slice132 = state.slice133 ^ state.slice132;
        state.slice99 = state.slice132 ^ state.slice99;
        state.slice134 = state.slice99 ^ state.slice134;
        // slice135 and slice136 are read as inputs here, before slice136 is reused as slice19 AND
        // slice134 on the next line.
        state.slice135 = state.slice134 | state.slice135;
        state.slice135 = state.slice136 ^ state.slice135;
        state.slice135 = state.slice76 & ~state.slice135;
        state.slice136 = state.slice19 & state.slice134;
        // slice134 AND NOT slice136 equals slice134 AND NOT slice19, since slice136 is slice19 AND
        // slice134.
        state.slice99 = state.slice134 & ~state.slice136;
        state.slice132 = state.slice20 | state.slice99;
        state.slice132 = state.slice136 ^ state.slice132;
        state.slice133 = state.slice27 | state.slice132;
        state.slice124 = state.slice27 | state.slice99;
        // slice10 here is slice20 OR slice19 from the start of the method. It absorbs slice99
        // before slice99 itself takes slice20.
        state.slice10 = state.slice99 ^ state.slice10;
        state.slice99 = state.slice99 ^ state.slice20;
        state.slice2 = state.slice20 | state.slice136;
        state.slice2 = state.slice134 ^ state.slice2;
        state.slice18 = state.slice136 ^ state.slice18;
        state.slice18 = state.slice27 | state.slice18;
        state.slice18 = state.slice2 ^ state.slice18;
        // (slice20 OR slice136) XOR slice136 equals slice20 AND NOT slice136, so slice2 becomes
        // slice27 OR (slice20 AND NOT slice136). The previous slice2 was already consumed by
        // slice18.
        state.slice2 = state.slice20 | state.slice136;
        state.slice2 = state.slice136 ^ state.slice2;
        state.slice2 = state.slice27 | state.slice2;

        state.slice112 = state.slice20 | state.slice136;
        // slice137, slice138, slice141, slice143 and slice144 are read as inputs in these lines,
        // each combined with slice134 and a partner, before any of them is reused as scratch.
        state.slice64 = state.slice137 & state.slice134;
        state.slice64 = state.slice138 ^ state.slice64;
        state.slice64 = state.slice76 & ~state.slice64;

        state.slice125 = state.slice134 & ~state.slice20;
        state.slice60 = state.slice27 | state.slice125;
        state.slice60 = state.slice99 ^ state.slice60;

        state.slice137 = state.slice137 & ~state.slice134;
        state.slice137 = state.slice139 ^ state.slice137;
        state.slice135 = state.slice137 ^ state.slice135;

        state.slice138 = state.slice134 | state.slice138;
        state.slice138 = state.slice140 ^ state.slice138;

        // slice140 is reused only after the line above has read its incoming value.
        state.slice140 = state.slice19 & ~state.slice134;

        state.slice141 = state.slice134 | state.slice141;
        state.slice141 = state.slice142 ^ state.slice141;
        state.slice64 = state.slice141 ^ state.slice64;

        state.slice143 = state.slice143 & state.slice134;
        state.slice143 = state.slice139 ^ state.slice143;
        // slice139 has been read as an input into slice137 and slice143 above, and only now is it
        // replaced by slice19 XOR slice134.
        state.slice139 = state.slice19 ^ state.slice134;
        state.slice112 = state.slice139 ^ state.slice112;

        state.slice112 = state.slice112 & ~state.slice27;

        state.slice141 = state.slice139 & ~state.slice20;
        // slice26 still holds slice19 AND NOT slice27 from the start of the method. It absorbs
        // slice137 = slice140 XOR (slice20 OR slice139).
        state.slice137 = state.slice20 | state.slice139;
        state.slice137 = state.slice140 ^ state.slice137;
        state.slice26 = state.slice137 ^ state.slice26;
        state.slice137 = state.slice139 & ~state.slice20;
        state.slice137 = state.slice19 ^ state.slice137;
        state.slice144 = state.slice144 & ~state.slice134;
        state.slice144 = state.slice142 ^ state.slice144;
        state.slice144 = state.slice76 & state.slice144;
        state.slice144 = state.slice138 ^ state.slice144;
        // slice144 is used with slice27 in both polarities: slice27 AND NOT slice144 leads to
        // slice11, and slice144 AND NOT slice27 leads to slice145.
        state.slice138 = state.slice27 & ~state.slice144;
        state.slice138 = state.slice135 ^ state.slice138;
        state.slice11 = state.slice138 ^ state.slice11;
        state.slice144 = state.slice144 & ~state.slice27;
        state.slice144 = state.slice135 ^ state.slice144;
        state.slice145 = state.slice144 ^ state.slice145;
        // slice144, slice135 and slice138 each receive slice145 OR slice110, and the first two are
        // left in the shared state with that value. slice138 is then changed to slice110 XOR that,
        // which equals slice145 AND NOT slice110.
        state.slice144 = state.slice145 | state.slice110;
        state.slice135 = state.slice145 | state.slice110;
        state.slice138 = state.slice145 | state.slice110;
        state.slice138 = state.slice110 ^ state.slice138;
        state.slice142 = state.slice110 ^ state.slice145;

        // Both later uses start from this same slice146: slice143 on the line after uses slice27
        // OR slice146, while slice149 further down uses slice146 AND slice27.
        state.slice146 = state.slice146 & ~state.slice134;
        state.slice146 = state.slice147 ^ state.slice146;
        state.slice146 = state.slice76 & state.slice146;
        state.slice146 = state.slice143 ^ state.slice146;
        state.slice143 = state.slice27 | state.slice146;
        state.slice143 = state.slice64 ^ state.slice143;
        state.slice148 = state.slice143 ^ state.slice148;
        state.slice143 = state.slice129 & ~state.slice148;

        // slice129 AND NOT (slice129 AND NOT slice148) equals slice129 AND slice148, so slice147
        // and slice140 get the same value. With slice129=1 and slice148=0, the inner term is 1 and
        // the result is 0.
        state.slice147 = state.slice129 & ~state.slice143;
        state.slice140 = state.slice148 & state.slice129;
        state.slice99 = state.slice148 & ~state.slice129;
        // slice99 = slice148 AND NOT slice129, so slice129 OR slice99 equals slice129 OR slice148.
        state.slice43 = state.slice129 | state.slice99;
        // slice87 and slice39 both receive slice99 AND slice117, and slice63 and slice54 both
        // receive slice117 AND NOT (slice148 OR slice129).
        state.slice87 = state.slice99 & state.slice117;

        state.slice39 = state.slice99 & state.slice117;
        state.slice28 = state.slice148 ^ state.slice129;
        state.slice65 = state.slice148 | state.slice129;
        state.slice63 = state.slice117 & ~state.slice65;
        state.slice54 = state.slice117 & ~state.slice65;
        state.slice35 = state.slice65 & state.slice117;
        state.slice146 = state.slice146 & state.slice27;
        state.slice146 = state.slice64 ^ state.slice146;
        state.slice149 = state.slice146 ^ state.slice149;

        // slice146 is reused repeatedly from here. Each group starts from a fresh base (slice134
        // AND NOT slice20, or slice134 AND NOT slice19), so each group depends only on the base
        // computed just above it.
        state.slice146 = state.slice134 & ~state.slice20;
        state.slice146 = state.slice139 ^ state.slice146;
        state.slice2 = state.slice146 ^ state.slice2;
        state.slice146 = state.slice134 & ~state.slice19;
        state.slice64 = state.slice146 & ~state.slice20;
        state.slice64 = state.slice136 ^ state.slice64;
        // (slice146 AND NOT slice20) XOR slice146 equals slice146 AND slice20. slice12 therefore
        // holds slice134 AND NOT slice19 AND slice20 before it is XORed into slice112.
        state.slice12 = state.slice146 & ~state.slice20;
        state.slice12 = state.slice146 ^ state.slice12;
        state.slice112 = state.slice12 ^ state.slice112;
        state.slice146 = state.slice146 & ~state.slice20;
        state.slice146 = state.slice139 ^ state.slice146;
        state.slice133 = state.slice146 ^ state.slice133;
        state.slice146 = state.slice134 & ~state.slice20;
        state.slice146 = state.slice136 ^ state.slice146;
        state.slice146 = state.slice146 & ~state.slice27;
        // slice136 changes from slice19 AND slice134 to slice134 OR slice19 only after the slice64
        // and slice146 lines above have read the older value.
        state.slice136 = state.slice134 | state.slice19;
        state.slice146 = state.slice136 ^ state.slice146;
        // slice136 XOR (slice136 AND NOT slice20) equals slice136 AND slice20. slice139 therefore
        // becomes slice125 XOR (slice27 AND slice136 AND slice20), with slice125 still slice134
        // AND NOT slice20.
        state.slice139 = state.slice136 & ~state.slice20;

        state.slice139 = state.slice136 ^ state.slice139;
        state.slice139 = state.slice27 & state.slice139;
        state.slice139 = state.slice125 ^ state.slice139;
        // (slice20 OR slice136) XOR slice136 equals slice20 AND NOT slice136. With slice136 now
        // slice134 OR slice19, this is slice20 AND NOT slice134 AND NOT slice19.
        state.slice125 = state.slice20 | state.slice136;
        state.slice125 = state.slice136 ^ state.slice125;
        state.slice12 = state.slice27 | state.slice125;
        state.slice12 = state.slice132 ^ state.slice12;
        state.slice124 = state.slice125 ^ state.slice124;
        state.slice132 = state.slice125 & state.slice27;
        // slice136 AND NOT slice134 equals slice19 AND NOT slice134. slice24 still holds slice20
        // AND NOT slice27 from the start and absorbs it.
        state.slice37 = state.slice136 & ~state.slice134;
        state.slice24 = state.slice37 ^ state.slice24;
        state.slice132 = state.slice37 ^ state.slice132;
        state.slice37 = state.slice27 | state.slice37;
        state.slice37 = state.slice125 ^ state.slice37;
        // slice141 here is (slice19 XOR slice134) AND NOT slice20, and slice10 is (slice20 OR
        // slice19) XOR slice99. slice141 ends as slice10 XOR (slice27 OR (slice136 XOR slice141)).
        state.slice141 = state.slice136 ^ state.slice141;
        state.slice141 = state.slice27 | state.slice141;
        state.slice141 = state.slice10 ^ state.slice141;

        // slice150, gated by slice83, feeds slice94 and then slice78. From here on, slice78 holds
        // its updated value, which the block built on slice73, slice52 and slice51 uses below.
        state.slice150 = state.slice83 & ~state.slice150;
        state.slice150 = state.slice151 ^ state.slice150;
        state.slice94 = state.slice150 ^ state.slice94;
        state.slice78 = state.slice94 ^ state.slice78;
        // (slice19 AND NOT slice78) XOR slice78 equals slice19 OR slice78.
        state.slice94 = state.slice19 & ~state.slice78;
        state.slice94 = state.slice78 ^ state.slice94;
        state.slice150 = state.slice78 & ~state.slice73;
        state.slice151 = state.slice78 ^ state.slice73;
        state.slice10 = state.slice78 & ~state.slice52;
        state.slice136 = state.slice10 & ~state.slice73;
        // slice69 here is slice73 OR slice52 from the slice73 block. It becomes slice51 AND NOT
        // ((slice78 AND NOT slice52) XOR slice69).
        state.slice69 = state.slice10 ^ state.slice69;
        state.slice69 = state.slice51 & ~state.slice69;
        // slice10 is reused as slice78 AND NOT slice47 and keeps that value until it meets slice90
        // in the slice153 block.
        state.slice10 = state.slice78 & ~state.slice47;
        state.slice125 = state.slice73 | state.slice78;
        // slice14 = slice52 AND slice78 is the base for slice29, slice136, slice125 and slice107.
        // slice6 = slice78 AND NOT slice14 reduces to slice78 AND NOT slice52.
        state.slice14 = state.slice52 & state.slice78;
        state.slice29 = state.slice14 & ~state.slice73;
        state.slice136 = state.slice14 ^ state.slice136;
        state.slice136 = state.slice51 | state.slice136;
        state.slice125 = state.slice14 ^ state.slice125;
        state.slice125 = state.slice125 ^ state.slice51;
        state.slice6 = state.slice78 & ~state.slice14;
        // slice33 takes slice73 OR slice6. slice40 is taken with slice51 cleared, before slice33
        // itself is widened by slice51.
        state.slice33 = state.slice73 | state.slice6;
        state.slice40 = state.slice33 & ~state.slice51;
        state.slice33 = state.slice33 | state.slice51;
        state.slice150 = state.slice6 ^ state.slice150;
        state.slice107 = state.slice14 & ~state.slice51;
        state.slice92 = state.slice78 & ~state.slice51;
        // slice108 is first slice52 AND NOT slice78 for slice104 and slice105. It is then replaced
        // by slice52 OR slice78 and later by slice73 OR that, with each form read between the
        // reassignments.
        state.slice108 = state.slice52 & ~state.slice78;
        state.slice104 = state.slice108 & ~state.slice73;
        state.slice105 = state.slice108 & ~state.slice73;
        state.slice105 = state.slice78 ^ state.slice105;
        state.slice105 = state.slice51 & state.slice105;
        state.slice105 = state.slice6 ^ state.slice105;
        // slice70 still holds slice52 AND NOT slice73 from the slice73 block. It absorbs slice108
        // and is cleared where slice51 is set.
        state.slice70 = state.slice108 ^ state.slice70;
        state.slice70 = state.slice70 & ~state.slice51;
        state.slice108 = state.slice52 | state.slice78;
        state.slice104 = state.slice108 ^ state.slice104;
        state.slice92 = state.slice104 ^ state.slice92;
        state.slice104 = state.slice73 | state.slice108;
        state.slice104 = state.slice14 ^ state.slice104;
        state.slice104 = state.slice104 | state.slice51;
        state.slice104 = state.slice108 ^ state.slice104;
        state.slice108 = state.slice73 | state.slice108;
        state.slice69 = state.slice108 ^ state.slice69;
        state.slice107 = state.slice108 ^ state.slice107;
        state.slice108 = state.slice108 | state.slice51;

        // slice14 is reused as slice78 AND NOT slice73. slice151, still slice78 XOR slice73, is
        // read into slice102 before it is replaced by slice52 XOR slice78.
        state.slice14 = state.slice78 & ~state.slice73;
        state.slice102 = state.slice14 & ~state.slice51;
        state.slice102 = state.slice151 ^ state.slice102;
        state.slice151 = state.slice52 ^ state.slice78;
        state.slice23 = state.slice73 | state.slice151;
        state.slice23 = state.slice23 | state.slice51;
        state.slice13 = state.slice73 | state.slice151;
        state.slice13 = state.slice78 ^ state.slice13;
        state.slice23 = state.slice13 ^ state.slice23;
        // slice72 and slice68 still hold their slice73-block copies (slice52 AND NOT slice73 and
        // slice73 OR slice52), and each absorbs slice151. slice72 is then rebuilt from slice14,
        // slice51 and slice151 AND NOT slice73.
        state.slice72 = state.slice151 ^ state.slice72;
        state.slice108 = state.slice72 ^ state.slice108;
        state.slice72 = state.slice151 & ~state.slice73;
        state.slice72 = state.slice51 & state.slice72;
        state.slice72 = state.slice14 ^ state.slice72;
        state.slice68 = state.slice151 ^ state.slice68;
        state.slice70 = state.slice68 ^ state.slice70;
        state.slice29 = state.slice151 ^ state.slice29;
        state.slice136 = state.slice29 ^ state.slice136;
        // slice151 ends as slice52 XOR slice78 XOR slice73 and is folded into slice40.
        state.slice151 = state.slice151 ^ state.slice73;
        state.slice40 = state.slice151 ^ state.slice40;
        // Unlike the other slice83-gated terms, slice152 is masked by NOT slice83. slice106 is
        // read here with the same incoming value as in the earlier slice96 term, and slice89 is
        // read as an input before being replaced.
        state.slice152 = state.slice152 & ~state.slice83;
        state.slice152 = state.slice106 ^ state.slice152;
        state.slice89 = state.slice152 & ~state.slice89;
        state.slice89 = state.slice90 ^ state.slice89;
        // slice90 = slice85 XOR (slice114 AND slice89) is folded into slice153. slice153 drives
        // the rest of this block together with slice78, slice19, slice47, slice154, slice155 and
        // slice156.
        state.slice90 = state.slice114 & state.slice89;
        state.slice90 = state.slice85 ^ state.slice90;
        state.slice153 = state.slice90 ^ state.slice153;
        // slice141, slice37, slice124 and slice137 are each gated by slice153. Except for
        // slice141, each is then also gated by slice154 before reaching its output.
        state.slice141 = state.slice153 | state.slice141;
        state.slice141 = state.slice24 ^ state.slice141;
        state.slice37 = state.slice37 & ~state.slice153;
        state.slice37 = state.slice132 ^ state.slice37;
        state.slice37 = state.slice154 & ~state.slice37;
        state.slice132 = state.slice19 & state.slice153;
        state.slice24 = state.slice132 & ~state.slice47;
        state.slice90 = state.slice153 | state.slice78;
        state.slice152 = state.slice90 | state.slice47;
        // slice90 = slice153 OR slice78, so slice90 AND NOT slice78 equals slice153 AND NOT
        // slice78. slice151, slice29 and slice106 all receive slice19 AND NOT that value before
        // they diverge.
        state.slice106 = state.slice90 & ~state.slice78;
        state.slice151 = state.slice19 & ~state.slice106;
        state.slice29 = state.slice19 & ~state.slice106;
        state.slice106 = state.slice19 & ~state.slice106;
        state.slice106 = state.slice78 ^ state.slice106;
        state.slice106 = state.slice106 & ~state.slice47;
        state.slice68 = state.slice19 & ~state.slice90;
        state.slice68 = state.slice47 | state.slice68;
        state.slice14 = state.slice78 & state.slice153;
        state.slice29 = state.slice14 ^ state.slice29;
        state.slice13 = state.slice29 & ~state.slice47;
        state.slice45 = state.slice78 & ~state.slice14;
        // slice14 XOR (slice19 AND slice14) equals slice14 AND NOT slice19, with slice14 here
        // equal to slice78 AND slice153.
        state.slice100 = state.slice19 & state.slice14;
        state.slice100 = state.slice14 ^ state.slice100;
        state.slice152 = state.slice100 ^ state.slice152;
        state.slice124 = state.slice124 & ~state.slice153;
        state.slice124 = state.slice60 ^ state.slice124;
        state.slice124 = state.slice154 & ~state.slice124;
        state.slice124 = state.slice141 ^ state.slice124;
        state.slice15 = state.slice124 ^ state.slice15;
        // slice15 has just been updated, and slice88 still holds slice25 OR slice8. This slice124
        // is the starting point for its chain in the slice9 block below.
        state.slice124 = state.slice15 & state.slice88;
        state.slice137 = state.slice137 & ~state.slice153;
        state.slice137 = state.slice139 ^ state.slice137;
        state.slice137 = state.slice154 & ~state.slice137;
        // slice139 = slice153 AND NOT slice78 is read twice with slice19 (for slice141 and
        // slice152) and once more in slice10 further down.
        state.slice139 = state.slice153 & ~state.slice78;
        state.slice141 = state.slice19 & state.slice139;
        state.slice141 = state.slice14 ^ state.slice141;
        // slice24 here is slice19 AND slice153 AND NOT slice47. The result is cleared where
        // slice156 is set and is not changed again in this method.
        state.slice24 = state.slice141 ^ state.slice24;
        state.slice24 = state.slice155 & state.slice24;
        state.slice24 = state.slice152 ^ state.slice24;
        state.slice24 = state.slice24 & ~state.slice156;
        state.slice141 = state.slice155 & state.slice141;
        state.slice152 = state.slice19 & state.slice139;
        state.slice152 = state.slice90 ^ state.slice152;
        state.slice152 = state.slice152 | state.slice47;
        state.slice152 = state.slice94 ^ state.slice152;
        state.slice152 = state.slice155 & ~state.slice152;
        // slice2 here carries the slice146 term added in the slice134 block. The chain ends in
        // slice157, which is then combined with slice130 and slice110.
        state.slice64 = state.slice153 | state.slice64;
        state.slice64 = state.slice2 ^ state.slice64;
        state.slice137 = state.slice64 ^ state.slice137;
        state.slice157 = state.slice137 ^ state.slice157;
        // slice64 and slice137 both become slice110 AND NOT (slice130 XOR slice157). slice2
        // becomes slice130 OR slice157 by the same AND-NOT-then-XOR identity used above.
        state.slice137 = state.slice130 ^ state.slice157;
        state.slice64 = state.slice110 & ~state.slice137;
        state.slice137 = state.slice110 & ~state.slice137;
        state.slice2 = state.slice157 & ~state.slice130;
        state.slice2 = state.slice130 ^ state.slice2;
        // slice19 AND NOT slice153 is computed on two separate lines because slice94 is
        // overwritten in between.
        state.slice94 = state.slice19 & ~state.slice153;
        state.slice94 = state.slice14 ^ state.slice94;
        state.slice13 = state.slice94 ^ state.slice13;
        state.slice13 = state.slice155 & ~state.slice13;
        state.slice94 = state.slice19 & ~state.slice153;
        state.slice94 = state.slice78 ^ state.slice94;
        state.slice94 = state.slice94 & ~state.slice47;
        state.slice94 = state.slice29 ^ state.slice94;
        state.slice94 = state.slice155 & state.slice94;
        // slice29 is reused as slice78 AND NOT slice153, and slice90 = slice29 XOR slice19
        // follows. slice29 is then narrowed to slice19 AND slice29 before it is replaced by
        // slice153 XOR slice78.
        state.slice29 = state.slice78 & ~state.slice153;
        state.slice14 = state.slice19 & state.slice29;
        state.slice14 = state.slice153 ^ state.slice14;
        state.slice14 = state.slice14 | state.slice47;
        state.slice90 = state.slice29 ^ state.slice19;
        state.slice60 = state.slice47 & state.slice90;
        state.slice60 = state.slice132 ^ state.slice60;
        state.slice60 = state.slice155 & state.slice60;
        state.slice132 = state.slice90 & ~state.slice47;
        // slice10 still holds slice78 AND NOT slice47 from the slice78 block.
        state.slice10 = state.slice90 ^ state.slice10;
        state.slice94 = state.slice10 ^ state.slice94;
        state.slice94 = state.slice94 & ~state.slice156;
        state.slice29 = state.slice19 & state.slice29;
        state.slice14 = state.slice29 ^ state.slice14;
        state.slice14 = state.slice155 & state.slice14;
        state.slice29 = state.slice153 ^ state.slice78;
        state.slice10 = state.slice19 & ~state.slice29;
        state.slice10 = state.slice139 ^ state.slice10;
        state.slice10 = state.slice47 & state.slice10;
        state.slice10 = state.slice100 ^ state.slice10;
        state.slice10 = state.slice155 & ~state.slice10;
        state.slice132 = state.slice29 ^ state.slice132;
        state.slice60 = state.slice132 ^ state.slice60;
        state.slice60 = state.slice60 | state.slice156;
        state.slice132 = state.slice29 ^ state.slice47;
        // The three accumulations into slice13, slice94 and slice9 must run in this order, because
        // slice9 receives the XOR of all three terms. slice9 changes here, and every later line
        // that reads slice9 sees the new value.
        state.slice13 = state.slice132 ^ state.slice13;
        state.slice94 = state.slice13 ^ state.slice94;
        state.slice9 = state.slice94 ^ state.slice9;
        // From here on, slice9, slice25, slice15, slice11, slice8 and slice86 are combined many
        // times. slice88, slice38, slice55, slice21, slice62, slice44 and slice113 still hold the
        // slice25 and slice8 masks set after slice115, until each is reassigned.
        state.slice94 = state.slice9 | state.slice25;
        state.slice94 = state.slice94 & ~state.slice15;
        state.slice13 = state.slice25 & ~state.slice9;
        state.slice124 = state.slice13 ^ state.slice124;
        state.slice124 = state.slice11 & ~state.slice124;
        state.slice13 = state.slice9 | state.slice25;
        state.slice13 = state.slice88 ^ state.slice13;
        state.slice132 = state.slice13 & state.slice15;
        state.slice13 = state.slice13 & state.slice15;
        state.slice100 = state.slice9 | state.slice25;
        state.slice100 = state.slice55 ^ state.slice100;
        state.slice139 = state.slice15 & ~state.slice100;
        state.slice44 = state.slice9 | state.slice44;
        state.slice44 = state.slice25 ^ state.slice44;
        // slice86 XOR (slice86 AND NOT slice9) equals slice86 AND slice9; with slice86=1 and
        // slice9=0 it gives 1 XOR 1 = 0.
        state.slice93 = state.slice86 & ~state.slice9;
        state.slice93 = state.slice86 ^ state.slice93;
        state.slice1 = state.slice93 & ~state.slice25;
        state.slice91 = state.slice93 & ~state.slice131;
        state.slice84 = state.slice88 & ~state.slice9;
        state.slice84 = state.slice38 ^ state.slice84;
        state.slice13 = state.slice84 ^ state.slice13;
        state.slice13 = state.slice11 & ~state.slice13;
        // (slice9 OR slice86) XOR slice86 equals slice9 AND NOT slice86. slice95 and slice84 both
        // receive that value ANDed with slice25.
        state.slice84 = state.slice9 | state.slice86;
        state.slice84 = state.slice86 ^ state.slice84;
        state.slice95 = state.slice84 & state.slice25;
        state.slice84 = state.slice84 & state.slice25;
        // slice21 is slice8 AND NOT slice25 here. slice49 = slice9 OR slice21 is used for slice80
        // and slice132 before slice21 is widened the same way in place.
        state.slice49 = state.slice9 | state.slice21;
        state.slice80 = state.slice15 | state.slice49;
        state.slice80 = state.slice100 ^ state.slice80;
        state.slice124 = state.slice80 ^ state.slice124;
        state.slice132 = state.slice49 ^ state.slice132;
        state.slice132 = state.slice11 & ~state.slice132;
        state.slice21 = state.slice9 | state.slice21;
        state.slice21 = state.slice88 ^ state.slice21;
        state.slice139 = state.slice21 ^ state.slice139;
        state.slice49 = state.slice25 & ~state.slice9;
        state.slice49 = state.slice113 ^ state.slice49;
        state.slice49 = state.slice49 & ~state.slice15;
        state.slice49 = state.slice21 ^ state.slice49;
        state.slice49 = state.slice11 & state.slice49;
        // slice62 still holds slice25 AND NOT slice8. slice62 AND NOT slice9 is computed twice
        // because slice80 and slice94 take it into different chains.
        state.slice80 = state.slice62 & ~state.slice9;
        state.slice80 = state.slice8 ^ state.slice80;
        state.slice94 = state.slice80 ^ state.slice94;
        state.slice13 = state.slice94 ^ state.slice13;
        state.slice94 = state.slice62 & ~state.slice9;
        state.slice100 = state.slice9 | state.slice86;
        state.slice100 = state.slice25 & ~state.slice100;
        // Wherever slice131 is set, slice100, slice1 and slice113 become one, whatever the other
        // terms hold.
        state.slice100 = state.slice131 | state.slice100;
        state.slice82 = state.slice9 | state.slice88;
        state.slice81 = state.slice9 | state.slice38;
        state.slice81 = state.slice55 ^ state.slice81;
        state.slice81 = state.slice15 & ~state.slice81;
        state.slice81 = state.slice82 ^ state.slice81;
        state.slice49 = state.slice81 ^ state.slice49;
        // slice88 is still slice25 OR slice8. The XOR with slice9 and the AND with slice15 start
        // the slice88 chain, which absorbs slice81 and slice44.
        state.slice88 = state.slice88 ^ state.slice9;
        state.slice88 = state.slice88 & state.slice15;
        // (slice9 OR slice38) XOR slice38 equals slice9 AND NOT slice38; slice81 keeps this value
        // for slice88, slice82 and slice38 below.
        state.slice81 = state.slice9 | state.slice38;
        state.slice81 = state.slice38 ^ state.slice81;
        state.slice88 = state.slice81 ^ state.slice88;
        state.slice88 = state.slice11 & state.slice88;
        state.slice82 = state.slice81 & ~state.slice15;
        state.slice82 = state.slice21 ^ state.slice82;
        state.slice132 = state.slice82 ^ state.slice132;
        state.slice62 = state.slice62 & ~state.slice9;
        state.slice62 = state.slice55 ^ state.slice62;
        state.slice55 = state.slice15 & ~state.slice62;
        state.slice55 = state.slice44 ^ state.slice55;
        // slice44 is used here as slice80 XOR (slice15 AND NOT (slice9 OR slice8)) for slice88,
        // and is then replaced by slice9 OR slice86.
        state.slice44 = state.slice9 | state.slice8;
        state.slice44 = state.slice15 & ~state.slice44;
        state.slice44 = state.slice80 ^ state.slice44;
        state.slice88 = state.slice44 ^ state.slice88;
        state.slice44 = state.slice9 | state.slice86;
        state.slice80 = state.slice15 & ~state.slice9;
        state.slice80 = state.slice94 ^ state.slice80;
        state.slice80 = state.slice11 & ~state.slice80;
        state.slice80 = state.slice55 ^ state.slice80;
        state.slice55 = state.slice86 ^ state.slice9;
        state.slice1 = state.slice55 ^ state.slice1;
        state.slice1 = state.slice131 | state.slice1;
        // slice38 here is still slice25 AND NOT slice8 from the masks block. The result uses
        // slice81 (slice9 AND NOT slice38, computed earlier) and slice139.
        state.slice38 = state.slice38 ^ state.slice9;
        state.slice38 = state.slice38 & state.slice15;
        state.slice38 = state.slice81 ^ state.slice38;
        state.slice38 = state.slice11 & ~state.slice38;
        state.slice38 = state.slice139 ^ state.slice38;
        // slice113 is still slice8 AND NOT slice25 here. It is read twice into slice139 before
        // being replaced, and is then rebuilt from slice86, slice25, slice55 and slice131.
        state.slice139 = state.slice113 ^ state.slice9;
        state.slice139 = state.slice15 & ~state.slice139;
        state.slice139 = state.slice62 ^ state.slice139;
        state.slice139 = state.slice11 & state.slice139;
        state.slice113 = state.slice113 & ~state.slice9;
        state.slice113 = state.slice25 ^ state.slice113;
        state.slice113 = state.slice15 & ~state.slice113;
        state.slice139 = state.slice113 ^ state.slice139;
        state.slice113 = state.slice86 & ~state.slice9;
        state.slice113 = state.slice25 | state.slice113;
        state.slice113 = state.slice55 ^ state.slice113;
        state.slice113 = state.slice131 | state.slice113;
        // slice151 here is slice19 AND NOT (slice153 AND NOT slice78), and slice29 is slice153 XOR
        // slice78. The chain passes through slice68, slice14 and slice60 and ends in slice158.
        state.slice151 = state.slice29 ^ state.slice151;
        state.slice68 = state.slice151 ^ state.slice68;
        state.slice152 = state.slice68 ^ state.slice152;
        state.slice68 = state.slice47 & state.slice29;
        state.slice68 = state.slice90 ^ state.slice68;
        state.slice14 = state.slice68 ^ state.slice14;
        state.slice60 = state.slice14 ^ state.slice60;
        state.slice158 = state.slice60 ^ state.slice158;
        // slice158 now selects among the slice130 and slice111 terms: slice22 is slice130 OR
        // slice111, slice42 and slice126 are slice130 AND NOT slice111, slice128 is slice111 AND
        // slice130, and slice66 is slice111 AND NOT slice130. slice5 and slice148 gate the
        // results.
        state.slice60 = state.slice22 & ~state.slice158;
        state.slice14 = state.slice22 & ~state.slice158;
        state.slice14 = state.slice42 ^ state.slice14;
        state.slice68 = state.slice5 & state.slice14;
        state.slice90 = state.slice128 & ~state.slice158;
        state.slice90 = state.slice5 & state.slice90;
        state.slice151 = state.slice126 & ~state.slice158;
        state.slice151 = state.slice66 ^ state.slice151;
        state.slice151 = state.slice148 & ~state.slice151;
        // slice158 OR slice130 is computed three times (here, in the slice22 chain and near the
        // end for slice21) because the field holding it is overwritten in between.
        state.slice62 = state.slice158 | state.slice130;
        state.slice62 = state.slice111 ^ state.slice62;
        state.slice62 = state.slice5 & state.slice62;
        // slice130 AND NOT slice158 is recomputed for slice81, slice94, slice82, slice77 and
        // slice66, each time into a field whose previous value is no longer read.
        state.slice81 = state.slice130 & ~state.slice158;
        state.slice81 = state.slice111 ^ state.slice81;
        state.slice94 = state.slice130 & ~state.slice158;
        state.slice94 = state.slice22 ^ state.slice94;
        state.slice94 = state.slice5 & state.slice94;
        state.slice82 = state.slice130 & ~state.slice158;
        state.slice82 = state.slice42 ^ state.slice82;
        state.slice94 = state.slice82 ^ state.slice94;
        state.slice94 = state.slice148 & ~state.slice94;
        state.slice82 = state.slice158 | state.slice128;
        state.slice21 = state.slice5 & ~state.slice82;
        // slice90 here is slice5 AND slice128 AND NOT slice158. XORing in slice126 XOR slice158
        // completes it for the slice22 chain.
        state.slice77 = state.slice126 ^ state.slice158;
        state.slice90 = state.slice77 ^ state.slice90;
        state.slice77 = state.slice22 & ~state.slice158;
        state.slice77 = state.slice130 ^ state.slice77;
        state.slice77 = state.slice77 | state.slice5;
        state.slice77 = state.slice81 ^ state.slice77;
        // slice96 here is slice130 XOR slice111. slice79 is built from it and gated by slice148,
        // then kept until it is added to slice62 just before slice31 is updated.
        state.slice79 = state.slice96 ^ state.slice158;
        state.slice79 = state.slice5 & state.slice79;
        state.slice79 = state.slice60 ^ state.slice79;
        state.slice79 = state.slice148 & ~state.slice79;
        state.slice79 = state.slice77 ^ state.slice79;
        state.slice77 = state.slice158 | state.slice96;
        state.slice77 = state.slice5 & state.slice77;
        state.slice77 = state.slice14 ^ state.slice77;
        state.slice151 = state.slice77 ^ state.slice151;
        state.slice77 = state.slice130 & ~state.slice158;
        state.slice77 = state.slice96 ^ state.slice77;
        state.slice77 = state.slice5 & ~state.slice77;
        state.slice126 = state.slice126 & ~state.slice158;
        state.slice126 = state.slice22 ^ state.slice126;
        // Evaluated innermost first: slice128 XOR (slice158 OR slice130), forced to ones where
        // slice5 is set, XOR slice82 (slice158 OR slice128), gated by slice148, XOR slice90, and
        // finally cleared where slice118 is set.
        state.slice22 = state.slice158 | state.slice130;
        state.slice22 = state.slice128 ^ state.slice22;
        state.slice22 = state.slice22 | state.slice5;
        state.slice22 = state.slice82 ^ state.slice22;
        state.slice22 = state.slice148 & state.slice22;
        state.slice22 = state.slice90 ^ state.slice22;
        state.slice22 = state.slice118 & ~state.slice22;
        state.slice42 = state.slice158 | state.slice42;
        state.slice42 = state.slice128 ^ state.slice42;
        state.slice68 = state.slice42 ^ state.slice68;
        state.slice42 = state.slice66 ^ state.slice158;
        state.slice90 = state.slice5 & state.slice42;
        state.slice90 = state.slice81 ^ state.slice90;
        state.slice81 = state.slice42 ^ state.slice5;
        state.slice94 = state.slice81 ^ state.slice94;
        // slice22 receives the slice94 term and slice155; this is its last write in the method.
        state.slice22 = state.slice94 ^ state.slice22;
        state.slice22 = state.slice22 ^ state.slice155;
        state.slice42 = state.slice5 & ~state.slice42;
        state.slice42 = state.slice126 ^ state.slice42;
        state.slice42 = state.slice148 & state.slice42;
        state.slice42 = state.slice66 ^ state.slice42;
        state.slice42 = state.slice118 & ~state.slice42;
        // (slice130 AND NOT slice158) XOR slice130 equals slice130 AND slice158; for example, both
        // bits set give 0 XOR 1 = 1.
        state.slice66 = state.slice130 & ~state.slice158;

        state.slice66 = state.slice130 ^ state.slice66;
        state.slice77 = state.slice66 ^ state.slice77;
        state.slice77 = state.slice148 & ~state.slice77;
        state.slice77 = state.slice68 ^ state.slice77;
        // slice42 and slice77 combine into slice116. slice42 is then reused as slice128 XOR
        // (slice158 OR slice111) for slice62.
        state.slice42 = state.slice77 ^ state.slice42;
        state.slice116 = state.slice42 ^ state.slice116;
        state.slice42 = state.slice158 | state.slice111;
        state.slice42 = state.slice128 ^ state.slice42;
        state.slice62 = state.slice42 ^ state.slice62;

        // Here slice118 gates the term by AND, whereas the slice22 and slice42 terms above used
        // AND NOT slice118. The result, combined with slice79, updates slice31.
        state.slice62 = state.slice148 & ~state.slice62;
        state.slice62 = state.slice90 ^ state.slice62;
        state.slice62 = state.slice62 & state.slice118;
        state.slice62 = state.slice79 ^ state.slice62;
        state.slice31 = state.slice62 ^ state.slice31;
        // slice21 here is slice5 AND NOT (slice158 OR slice128). It absorbs slice158 OR slice130
        // and becomes part of slice96.
        state.slice62 = state.slice158 | state.slice130;
        state.slice21 = state.slice62 ^ state.slice21;

        // slice96 still holds slice130 XOR slice111, and slice151 from the slice158 block is the
        // last term added before slice159 is updated.
        state.slice96 = state.slice96 & ~state.slice158;
        state.slice96 = state.slice148 & state.slice96;
        state.slice96 = state.slice21 ^ state.slice96;
        state.slice96 = state.slice118 & state.slice96;
        state.slice96 = state.slice151 ^ state.slice96;
        state.slice159 = state.slice96 ^ state.slice159;

        // Here slice29 is slice153 XOR slice78, slice45 is slice78 AND NOT slice153, and slice141
        // is the slice155-gated term. The result is folded into slice160.
        state.slice29 = state.slice19 & state.slice29;
        state.slice29 = state.slice45 ^ state.slice29;
        state.slice141 = state.slice29 ^ state.slice141;
        state.slice141 = state.slice156 | state.slice141;
        state.slice141 = state.slice152 ^ state.slice141;
        state.slice160 = state.slice141 ^ state.slice160;
        // The final masks combine slice160, slice145 and slice110. slice152 = slice110 XOR
        // (slice145 OR slice160 OR slice110) equals (slice145 OR slice160) AND NOT slice110, and
        // slice29 = slice160 XOR (slice145 OR slice160) equals slice145 AND NOT slice160.
        state.slice141 = state.slice160 | state.slice110;
        state.slice152 = state.slice145 | state.slice141;
        state.slice152 = state.slice110 ^ state.slice152;
        state.slice29 = state.slice145 | state.slice160;
        state.slice29 = state.slice160 ^ state.slice29;
        // slice45 = slice160 AND NOT slice145 completes the set; these last fields are left in the
        // shared state when apply returns.
        state.slice45 = state.slice160 & ~state.slice145;
    }
}
