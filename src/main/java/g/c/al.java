package g.c;

/**
 * Passes its own type as the first type argument of ar and declares no members.
 */
public final class al<TranscodeType>
        extends ar<al<TranscodeType>,TranscodeType> {
}
