package g.c;

import com.bumptech.glide.TransitionOptions;

/**
 * Passes its own type as the first type argument of TransitionOptions and declares no members.
 */
public final class al<TranscodeType>
        extends TransitionOptions<al<TranscodeType>,TranscodeType> {
}
