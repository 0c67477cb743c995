package app.network2;

import retrofit2.b_2;

import tk.c_2;
import tk.e_2;
import tk.o_2;
import tk.y_2;

import kotlin.Unit;

/**
 * tickData and tickBat are sent under the keys "tickdata" and "tickbat" to a caller-given URL.
 */
public interface TickDataApi {
    @e_2
    @o_2
    b_2<Unit> fetchTickData(@y_2 String url, @c_2(value = "tickdata") String tickData, @c_2(value = "tickbat") String tickBat);

}
