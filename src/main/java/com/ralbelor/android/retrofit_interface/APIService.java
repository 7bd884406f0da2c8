/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit builds the implementation at
 * runtime: each annotation gives the verb and path, @Query and @QueryMap arguments become URL
 * query parameters, and @Body arguments are serialized into the request body by the converter
 * registered on the Retrofit instance. Every call returns an RxJava Observable, so Retrofit needs
 * an RxJava call adapter to be registered, and the request is only sent when something subscribes.
 * The endpoints cover flight tracking and search, products and stores, carts and checkout,
 * coupons, wishlists, friends, and food ordering. No method depends on state kept here.
 */
package com.ralbelor.android.retrofit_interface;

import com.ralbelor.android.calendar.CalendarSyncRequest;
import com.ralbelor.android.entities.PostHomeQuestionItem;
import com.ralbelor.android.entities.ReviewBuilder;
import com.ralbelor.android.flightsearch.BarcodeItemPost;
import com.ralbelor.android.food.request.FoodOrderRequest;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.AirlineAutoComplete;
import com.ralbelor.android.pojoentities.AirportAutoComplete;
import com.ralbelor.android.pojoentities.AirportMapsResult;
import com.ralbelor.android.pojoentities.AllAirportResult;
import com.ralbelor.android.pojoentities.AssistantPostRequest;
import com.ralbelor.android.pojoentities.AssistantResult;
import com.ralbelor.android.pojoentities.AutoCheckoutResult;
import com.ralbelor.android.pojoentities.CalendarSyncResult;
import com.ralbelor.android.pojoentities.CancelResult;
import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.CartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.CashBackPostRequest;
import com.ralbelor.android.pojoentities.CashBackResult;
import com.ralbelor.android.pojoentities.CheckoutResultItem;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.pojoentities.CouponDetails;
import com.ralbelor.android.pojoentities.FlightDetailResult;
import com.ralbelor.android.pojoentities.FlightSearchResult;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.pojoentities.FoodMenuOption;
import com.ralbelor.android.pojoentities.FoodOrderStatus;
import com.ralbelor.android.pojoentities.FriendActionableResult;
import com.ralbelor.android.pojoentities.Friends;
import com.ralbelor.android.pojoentities.HelpSupport;
import com.ralbelor.android.pojoentities.HomePageRequestParamPost;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.MyCouponResult;
import com.ralbelor.android.pojoentities.MyOrderRetailResult;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.pojoentities.ProdDetailResult;
import com.ralbelor.android.pojoentities.StoreDetailResult;
import com.ralbelor.android.pojoentities.TimeSlotItem;
import com.ralbelor.android.pojoentities.TrackMyFlight;
import com.ralbelor.android.pojoentities.WishListItemDetail;
import com.ralbelor.android.pojoentities.WishlistResult;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.retaildetailpage.CouponCollectRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIService {

    //for getting all airlines
    @GET("/api/getAirlineList")
    Observable<AirlineAutoComplete> getAirlineAutoComplete(@Query("airline") String airline);


    //for getting airport list
    @GET("/api/getAirportList")
    Observable<AirportAutoComplete> getAirportAutoComplete(@Query("airport") String airport);

    /**
     * This overload of the same /api/getAirportList call also sends a version key, and the
     * response is parsed as AllAirportResult instead of AirportAutoComplete. Java tells the two
     * apart by their argument count, and Retrofit builds a separate request for each method, so
     * the same path can have two result types. Callers must pick the overload that matches the
     * response shape they expect. Passing null as version drops that key, which makes the query
     * string the same as the one-argument form while the parsed type stays AllAirportResult.
     */
    @GET("/api/getAirportList")
    Observable<AllAirportResult> getAirportAutoComplete(@Query("airport") String airport, @Query("version") String version);


    //getting track flight details
    @GET("/api/trackFlight")
    Observable<TrackMyFlight> getTrackedFlight(@Query("deviceid") String deviceid, @Query("session_id") long sessionid, @Query("page") int start, @Query("version") String version,
                                               @Query("ignorepastflight") int pastflight, @Query("count") int count);

    //for tracking any new flight
    @GET("/api/saveTrackFlight")
    Observable<JSONObject> trackFlight(@Query("flightid") String flightid, @Query("datetime") String datetime, @Query("legno") String legno, @Query("source") String source,
                                       @Query("dest") String destination, @Query("ondate") String depart_date, @Query("device") String deviceid, @Query("platform") String platform,
                                       @Query("arrivaldatetime") String arrivaldatetime);


    /**
     * This uses GET even though it changes tracking state on the server. It sends only the trackid
     * and the device key. The device key is "device" here, as in trackFlight, and not the
     * "deviceid" used by getTrackedFlight, so reusing a key from another method would send a
     * parameter this endpoint's query string does not use. Like trackFlight, the result is typed
     * as org.json JSONObject, so it only works if the registered converter can produce that class
     * from the response body.
     */
    @GET("/api/stopFlightTrack")
    Observable<JSONObject> stopTrackingFlight(@Query("trackid") String trackId, @Query("device") String deviceid);


    //getting home page items
    @POST("/api/gethomepage")
    Observable<HomePageResult> getHomePageItems(@Body HomePageRequestParamPost reuestParams, @QueryMap Map<String, Object> options);


    //getting searched flight by route
    @GET("/api/flightSearchByRoute")
    Observable<FlightSearchResult> getSearchedFlightList(@Query("airline") String airline, @Query("page") int page, @Query("source") String source,
                                                         @Query("dest") String destination, @Query("ondate") String depart_date, @Query("deviceid") String deviceid, @Query("timeid") long timeid, @Query("session_id") long sessionid);


    //getting searched flight by id
    @GET("/api/flightStatusOld")
    Observable<FlightSearchResult> getSearchedFlightByIdList(@Query("ondate") String depart_date, @Query("page") int page, @Query("airport") String airport, @Query("deviceid") String deviceid,
                                                             @Query("flightid") String flightid, @Query("timeid") long timeid, @Query("session_id") long sessionid);


    //getting the product comments data from the webservice
    @GET("/api/getProductsUserComments")
    Observable<List<Comm>> getProdCommentsData(@Query("airportid") String airportid, @Query("productId") String productid, @Query("version") int version,
                                               @Query("deviceid") String deviceId, @Query("sortby") String sortBy, @Query("session_id") long sessionId, @Query("userid") String userId);


    //getting the product details
    @GET("/api/getProductDetails?showCashback=1")
    Observable<ProdDetailResult> getProdDetailData(@Query("airportid") String airportid, @Query("productId") String productid, @Query("version") int version,
                                                   @Query("deviceid") String deviceId, @Query("session_id") long sessionId, @Query("userid") String userId);


    //getting the product details after validation
    @GET("/api/getProductDetails?showCashback=1")
    Observable<ProdDetailResult> getProdDetailDataValidate(@Query("airportid") String airportid, @Query("productId") String productid, @Query("version") int version,
                                                           @Query("deviceid") String deviceId, @Query("flightid") String flightId, @Query("ondate") String onDate, @Query("location_id") String locationId);


    //Validating selected product before adding it to cart
    @GET("/api/getProductValidation")
    Observable<List<CartValidationItem>> getProductValidation(@Query("locationids") String locationidsString, @Query("airportid") String airportid,
                                                              @Query("flightid") String flightid, @Query("storeids") String storeIds, @Query("ondate") String ondate,
                                                              @Query("pickuptime") String pickuptime);


    //getting the store details
    @GET("/api/getRetailersDetailsV2?showCashback=1")
    Observable<StoreDetailResult> getRetailersDetailData(@Query("airportid") String airportid, @Query("storeId") String storeid, @Query("userid") String userId, @Query("showcoupon") String showCoupon);


    //adding items to the cart
    @HTTP(method = "POST", path = "/api/addtoCart", hasBody = true)
    Observable<AddCartResultItem> addToCart(@Query("airportid") String airportid,
                                            @Query("storeid") int storeid,
                                            @Query("productid") String productid,
                                            @Query("deviceid") String deviceid,
                                            @Query("flightid") String flightid,
                                            @Query("ondate") String ondate,
                                            @Query("location_id") String location_id,
                                            @Query("ptype") String ptype,
                                            @Query("quantity") int quantity,
                                            @Query("novalidation") int novalidation);


    //getting my order retail status
    @GET("/api/myOrders")
    Observable<MyOrderRetailResult> getMyOrders(@Query("userid") String userId, @Query("ptype") String order_type, @Query("page") int start, @Query("deviceid") String deviceid);


    //storing comments
    @HTTP(method = "POST", path = "/api/submitComments", hasBody = true)
    Observable<Object> storeRating(@Body ReviewBuilder reviewBuilder, @Query("typeid") String typeid);


    //voting on a comment
    @GET("/api/submitVote")
    Observable<Object> submitVote(@Query("userid") String userId, @Query("commentid") String commentId, @Query("vote") int vote);


    //getting coupons
    @GET("/api/getMyCoupons")
    Observable<MyCouponResult> getCoupons(@Query("count") int count, @Query("page") int start, @Query("airportid") String airportid, @Query("version") String version);


    //for redeeming coupons
    @GET("/api/getMyCoupons")
    Observable<MyCouponResult> redeemOrRemoveCoupons(@Query("count") int count, @Query("page") int start, @Query("airportid") String airportid, @Query("version") String version, @Query("type") String type, @Query("couponid") int coupon_id);


    //getting help support details
    @GET("/api/getHelp")
    Observable<HelpSupport> getHelpSupport(@Query("ptype") String ptype);


    //saving track flights
    @POST("/api/saveTrackFlight")
    Observable<Object> saveTrackedFlights(@Body PostHomeQuestionItem post, @Query("flightid") String flightid, @Query("ondate") String ondate, @Query("datetime") String datetime,
                                          @Query("legno") String legno, @Query("source") String source, @Query("dest") String dest, @Query("device") String device, @Query("key") String key,
                                          @Query("pid") String pid, @Query("arrivaldatetime") String arrivalDateTime);

    //for scanning the barcode
    @POST("/api/parseBarcodeInfo")
    Observable<FlightDetailResult> getFlightDetailsFromBarcode(@Body BarcodeItemPost post, @Query("deviceid") String deviceid, @Query("platform") String platform, @Query("key") String key, @Query("pid") String pid, @Query("userid") String userId);


    //for flight details
    @GET("/api/flightStatus")
    Observable<FlightDetailResult> getFlightDetails(@Query("flightid") String flightid, @Query("origin") String origin, @Query("dest") String dest, @Query("ondate") String ondate,
                                                    @Query("airportid") String airportid, @Query("deviceid") String deviceid, @Query("platform") String platform, @Query("key") String key, @Query("pid") String pid,
                                                    @Query("airport") String airport, @Query("refpage") String refpage, @Query("trackid") String trackId);


    //For checking order status
    @GET("/api/getOrderStatus")
    Observable<OrderStatusItem> getMyOrderStatus(@Query("orderid") String orderid, @Query("userid") String userid, @Query("airportid") String airportid,
                                                 @Query("storeid") String storeid, @Query("refpage") String refpage, @Query("novalidation")int novalidation);

    //For cancelling an order
    @GET("/api/cancelOrder")
    Observable<CancelResult> cancelOrder(@Query("orderid") int orderid, @Query("productid") String productid, @Query("deviceid") String deviceid, @Query("comment") String comment,
                                         @Query("cancelid") int cancelid);


    //for getting cart details
    @GET("/api/getCartList")
    Observable<CartResultItem> getCart(@Query("flightid") String flightId, @Query("deviceid") String deviceid, @Query("platform") String platform, @Query("airportid") String airportId,@Query("ptype")String type,@Query("novalidation")int novalidation);

    //removing items from the cart
    @GET("/api/removeFromCart")
    Observable<Object> removeFromCart(@Query("productid") String productId, @Query("deviceid") String deviceId, @Query("flightid") String flightId);

    //getting cash back details for each user
    @POST("/api/getPoints")
    Observable<CashBackResult> getCashBackData(@Body CashBackPostRequest cashbackRequest, @Query("command") String command, @Query("page") int page, @Query("count") int count,
                                               @Query("receiver") String receiver, @Query("cashback-points") double cashbackpoints);


    //for placing an order
    @GET("/api/checkoutcart")
    Observable<CheckoutResultItem> cartCheckOut(@QueryMap Map<String, Object> params, @Query("ptype") String ptype, @Query("version") String version, @Query("deviceid") String deviceid,@Query("novalidation")int novalidation);


    //autocollect checkout api to place order for the user by providing his details
    @POST("/api/checkoutcart")
    Observable<CheckoutResultItem> cartProductCheckOut(@Body AutoCheckoutAnswerCollectRequest request, @QueryMap Map<String, Object> parmas, @Query("ptype") String ptype,
                                                       @Query("version") String version, @Query("deviceid") String deviceid,@Query("novalidation")int novalidation);

    //autocollect contact cards details using this api
    @GET("/api/autocheckoutform")
    Observable<AutoCheckoutResult> getAutoCheckoutForm(@Query("storeid") String storeid, @Query("ignorepastflight") String ignorepastflight);


    //getting coupon details by its coupon id
    @GET(" api/getCouponDetail")
    Observable<CouponDetails> getCouponDetails(@Query("couponid") String couponId);


    //    ****************************** ASSISTANT APIS ******************************

    //for syncing calendar details
    @POST("/api/syncCalender")
    Observable<CalendarSyncResult> syncCalendar(@Body CalendarSyncRequest request, @Query("deviceid") String deviceid);

    //getting airport maps
    @GET("/api/getAirportMaps")
    Observable<List<AirportMapsResult>> getAirportMaps(@Query("airportid") String airportid);

    //assistants menu items api
    @POST("/api/gethomepage")
    Observable<AssistantResult> getAssistantData(@Body AssistantPostRequest assistantPostRequest, @Query("pageType") String pageType, @Query("airportid") String airportid, @Query("status") String status);


    //    ****************************** WISH LIST APIS ******************************

    //getting the default wishlist
    @GET("/api/getWishlist")
    Observable<WishlistResult> getWishlist(@Query("count") int count, @Query("page") int start);

    //getting details about the wishlists
    @GET("/api/wishlistDetail")
    Observable<WishListItemDetail> getWishListDetail(@Query("wishlistid") String wishListId);

    //adding products to the wishlist
    @GET("/api/addToWishlist")
    Observable<AddWishlist> addToWishList(@Query("productid") String pid, @Query("is_public") int type, @Query("storeid") String storeid);

    //removing the products from the wishlist
    @GET("/api/addToWishlist")
    Observable<AddWishlist> removeWishList(@Query("productid") String productid, @Query("storeid") String storeid, @Query("type") String type);

    //changing the access to public/private
    @GET("/api/addToWishlist")
    Observable<AddWishlist> changeAccess(@Query("productid") String productid, @Query("is_public") int type, @Query("storeid") String storeid, @Query("type") String public_private);

    //tagging friends
    @GET("/api/wishlistDetail")
    Observable<WishListItemDetail> tagFriends(@Query("productid") String productid, @Query("storeid") String storeid, @Query("wishlistid") String wishlistid, @Query("type") String type,
                                              @Query("friends") String friends, @Query("airportid") String airportid);


    //marking the item as purchased
    @GET("/api/addToWishlist")
    Observable<AddWishlist> markPurchased(@Query("productid") String pid, @Query("storeid") String storeid, @Query("wishlistid") String wishlistid, @Query("type") String type, @Query("airportid") String airportId);

    //removing the friends items from wishlist
    @GET("/api/addToWishlist")
    Observable<AddWishlist> removeFriendsItemWishList(@Query("productid") String productid, @Query("storeid") String storeid, @Query("wishlistid") String wishlistid, @Query("type") String type);


    //getting friends details
    @GET("/api/getFriends")
    Observable<Friends> getFriends(@Query("type") String type, @Query("count") int count, @Query("page") int page);

    //searching for friends
    @GET("/api/getFriends")
    Observable<Friends> searchFriends(@Query("search_key") String search_key, @Query("type") String type);

    /**
     * Same path as the two-argument searchFriends and getFriends, with a wishlistid key added to
     * the query. Retrofit appends query keys in parameter order and URL-encodes the values. For
     * example, calling searchFriends("abc", "t", "9") requests
     * /api/getFriends?search_key=abc&type=t&wishlistid=9. If wishlistid is null, that key is
     * dropped and the request is the same as the two-argument overload. Both overloads parse the
     * response into Friends, so any wishlist-specific data has to fit that class.
     */
    @GET("/api/getFriends")
    Observable<Friends> searchFriends(@Query("search_key") String search_key, @Query("type") String type, @Query("wishlistid") String wishlistid);


    //getting friends wishlist items
    @GET("/api/getWishlist")
    Observable<WishlistResult> getFriendsWishlist(@Query("type") String type, @Query("count") int count, @Query("page") int page);


    //    ****************************** Friend Apis ******************************

    //approving the request of a friend to add
    @GET("/api/addFriend")
    Observable<FriendActionableResult> addFriend(@Query("status") int status, @Query("friendid") String friendId);


    //collecting coupons
    @POST("/api/collect")
    Observable<CouponCollectResult> collectCoupons(@Body CouponCollectRequest couponRequest, @Query("deviceid") String deviceid, @Query("storeid") String storeid);


    //    ****************************** Food Cart APIS ******************************

    //adding food item to cart
    @POST("/api/addtoCartV2")
    Observable<CartResult> foodAddToCart(@Body FoodOrderRequest foodCartRequest, @QueryMap Map<String, Object> params);

    //getting food menu details
    @GET("/api/getFoodMenuV2")
    Observable<FoodCartListItem> getFoodMenu(@QueryMap Map<String, Object> params);

    //getting food cart
    @GET("/api/getCartListV2")
    Observable<FoodCartListItem> getFoodCart(@Query("flightid") String flightId, @Query("deviceid") String deviceid, @Query("platform") String platform, @Query("airportid") String airportid, @Query("userid") String userid,
                                             @Query("ptype") String ptype,@Query("novalidation")int novalidation);


    //getting food menu options
    @GET("/api/getFoodMenuOptions")
    Observable<List<FoodMenuOption>> getFoodMenuOptions(@Query("menuid") String menuId);

    //checking out the food order
    @GET("/api/checkoutFood")
    Observable<FoodOrderStatus> checkoutFood(@QueryMap Map<String, Object> params, @Query("version") String version);


    //getting time slots
    @GET("/api/getTimeSlots")
    Observable<TimeSlotItem> getTimeSlots(@Query("storeid") String storeId, @Query("ondate") String onDate, @Query("location_id") String location_id);
}
