/*
 * Collects int identifiers for product detail strings: the add-to-basket confirmation,
 * availability states, delivery times, product flags, information sections, recommendations,
 * reviews with sorting, size and voucher dimensions, and toast messages. The fields are public,
 * static and not final, so each read takes the value current at run time rather than a copy fixed
 * into callers when they were compiled. The class has only a private constructor and serves as a
 * holder for these fields.
 */
package com.ralnenix.blossom.productdetail;

public final class R$string {
    public static int app_commit_id = 0x7f13002b;
    /**
     * The three basketSuccess values, 0x7f130038 to 0x7f13003a, lie far below the productDetail
     * block, so the fields here do not form one contiguous range.
     */
    public static int basketSuccess_continueShopping = 0x7f130038;
    public static int basketSuccess_goToBasket = 0x7f130039;
    public static int basketSuccess_title = 0x7f13003a;
    /**
     * From this field to the last, the 78 values are contiguous: 0x7f130281 minus 0x7f130234 is
     * 0x4d, which is 77 steps, one for each field after this one.
     */
    public static int productDetail_addToBasket = 0x7f130234;
    /**
     * Six availability identifiers, 0x7f130235 to 0x7f13023a, cover in stock, low stock, out of
     * stock, pre-order, temporary out of stock and an unknown fallback.
     */
    public static int productDetail_availability_inStock = 0x7f130235;
    public static int productDetail_availability_lowStock = 0x7f130236;
    public static int productDetail_availability_outOfStock = 0x7f130237;
    public static int productDetail_availability_preOrder = 0x7f130238;
    public static int productDetail_availability_temporaryOutOfStock = 0x7f130239;
    public static int productDetail_availability_unknown = 0x7f13023a;
    public static int productDetail_bulletPointList_accessibility = 0x7f13023b;
    public static int productDetail_colorDimension_title = 0x7f13023c;
    public static int productDetail_colorList_accessibility = 0x7f13023d;
    public static int productDetail_contentDescription_arrowLeft = 0x7f13023e;
    public static int productDetail_contentDescription_arrowRight = 0x7f13023f;
    public static int productDetail_contentDescription_close = 0x7f130240;
    public static int productDetail_contentDescription_wishlist = 0x7f130241;
    public static int productDetail_coreInfo_paybackPoints = 0x7f130242;
    public static int productDetail_coreInfo_shippingLink = 0x7f130243;
    public static int productDetail_coreInfo_vatShipping = 0x7f130244;
    /**
     * The base delivery time string is followed by day, month and week variants, which are ordered
     * alphabetically rather than by duration.
     */
    public static int productDetail_deliveryTime = 0x7f130245;
    public static int productDetail_deliveryTime_days = 0x7f130246;
    public static int productDetail_deliveryTime_month = 0x7f130247;
    public static int productDetail_deliveryTime_weeks = 0x7f130248;
    /**
     * There is one flag title per flag kind; flagsColumn_accessibility, which follows them,
     * describes the flag column as a whole.
     */
    public static int productDetail_flag_mixMatch_title = 0x7f130249;
    public static int productDetail_flag_multiPack_title = 0x7f13024a;
    public static int productDetail_flag_new_title = 0x7f13024b;
    public static int productDetail_flag_sale_title = 0x7f13024c;
    public static int productDetail_flag_set_title = 0x7f13024d;
    public static int productDetail_flagsColumn_accessibility = 0x7f13024e;
    public static int productDetail_information_articleNumber = 0x7f13024f;
    public static int productDetail_information_brand = 0x7f130250;
    public static int productDetail_information_description = 0x7f130251;
    public static int productDetail_information_details = 0x7f130252;
    public static int productDetail_information_important = 0x7f130253;
    /**
     * The product safety group holds button, footer, intro text, intro title and title strings in
     * consecutive values.
     */
    public static int productDetail_information_productSafety_button = 0x7f130254;
    public static int productDetail_information_productSafety_footer = 0x7f130255;
    public static int productDetail_information_productSafety_intro_text = 0x7f130256;
    public static int productDetail_information_productSafety_intro_title = 0x7f130257;
    public static int productDetail_information_productSafety_title = 0x7f130258;
    public static int productDetail_notifyMe = 0x7f130259;
    public static int productDetail_promoBanner_conditions_title = 0x7f13025a;
    public static int productDetail_ratingDistribution_accessibility = 0x7f13025b;
    public static int productDetail_recommendationRow_accessibility = 0x7f13025c;
    /**
     * Recommendation rows pair a headline with a subHeadline for each kind: alternatives, history,
     * shop the look and the plain default, plus one error string.
     */
    public static int productDetail_recommendations_alternatives_headline = 0x7f13025d;
    public static int productDetail_recommendations_alternatives_subHeadline = 0x7f13025e;
    public static int productDetail_recommendations_error = 0x7f13025f;
    public static int productDetail_recommendations_headline = 0x7f130260;
    public static int productDetail_recommendations_history_headline = 0x7f130261;
    public static int productDetail_recommendations_history_subHeadline = 0x7f130262;
    public static int productDetail_recommendations_shopTheLook_headline = 0x7f130263;
    public static int productDetail_recommendations_shopTheLook_subHeadline = 0x7f130264;
    public static int productDetail_recommendations_subHeadline = 0x7f130265;
    public static int productDetail_reviewRowList_accessibility = 0x7f130266;
    public static int productDetail_reviewsSortingList_accessibility = 0x7f130267;
    public static int productDetail_reviews_emptyReviews = 0x7f130268;
    public static int productDetail_reviews_headline = 0x7f130269;
    public static int productDetail_reviews_reviewsInfoText = 0x7f13026a;
    public static int productDetail_reviews_showAllButton = 0x7f13026b;
    public static int productDetail_reviews_showLess = 0x7f13026c;
    public static int productDetail_reviews_showMore = 0x7f13026d;
    public static int productDetail_reviews_sortBy = 0x7f13026e;
    /**
     * There are four review sorting options, highest, lowest, oldest and recent, at 0x7f13026f to
     * 0x7f130272.
     */
    public static int productDetail_reviews_sorting_highest = 0x7f13026f;
    public static int productDetail_reviews_sorting_lowest = 0x7f130270;
    public static int productDetail_reviews_sorting_oldest = 0x7f130271;
    public static int productDetail_reviews_sorting_recent = 0x7f130272;
    public static int productDetail_reviews_writeAReviewButton = 0x7f130273;
    public static int productDetail_sizeDimension_select = 0x7f130274;
    public static int productDetail_sizeDimension_sizeAdvisor = 0x7f130275;
    public static int productDetail_sizeDimension_title = 0x7f130276;
    /**
     * Add-to-basket failure toasts run from 0x7f130277 to 0x7f13027d: one generic message, four
     * about gift cards or gift card products, one for an exceeded item count and one for an
     * unavailable product.
     */
    public static int productDetail_toast_addToBasketError_generic = 0x7f130277;
    public static int productDetail_toast_addToBasketError_giftCardAlreadyInBasket = 0x7f130278;
    public static int productDetail_toast_addToBasketError_giftCardNameTooLong = 0x7f130279;
    public static int productDetail_toast_addToBasketError_giftCardProductAlreadyInBasket = 0x7f13027a;
    public static int productDetail_toast_addToBasketError_giftCardSameValueAlreadyInBasket = 0x7f13027b;
    public static int productDetail_toast_addToBasketError_itemCountExceeded = 0x7f13027c;
    public static int productDetail_toast_addToBasketError_productUnavailable = 0x7f13027d;
    /**
     * The success toast comes directly after the errors, followed by a banner text for slow
     * loading.
     */
    public static int productDetail_toast_addToBasketSuccess = 0x7f13027e;
    public static int productDetail_toast_slowLoadingBannerText = 0x7f13027f;
    /**
     * The voucher custom name fields close the contiguous range at 0x7f130281.
     */
    public static int productDetail_voucherDimension_customName_label = 0x7f130280;
    public static int productDetail_voucherDimension_customName_title = 0x7f130281;

    private R$string() {}
}
