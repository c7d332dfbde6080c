package com.norvabex.sspsdk.ui.rating;

/**
 * A star rating bar drawn in code.
 */
public class RatingBar2 {
}
