package com.fenvarix.avenueapothecary.reviews;

// Opened by a review-request push: shows the salon's review links.
public class ReviewDetail extends ReviewsList {
}
