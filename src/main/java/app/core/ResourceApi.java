package app.core;

import tk.c_2;
import tk.e_2;
import tk.o_2;
import tk.s_2;

import kotlinx.coroutines.flow.Flow;

/**
 * The path parameter and the {path} placeholder share one name and must stay in step.
 */
public interface ResourceApi {
    @o_2(value = "{path}")
    @e_2
    Flow<Object> fetchResource(@s_2("path") String path, @c_2("section_utimes") String sectionUtimes);
}
