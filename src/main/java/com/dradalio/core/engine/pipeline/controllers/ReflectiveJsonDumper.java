/*
 * Serializes an object into nested JSONObject entries by reading its declared fields through
 * reflection, one class level at a time. dumpObject filters each non-null field value through
 * shouldDump and a set of already-seen hash codes. putFieldValue writes scalar and enum values,
 * and dumpObject recurses into any value that putFieldValue does not handle. After a class's own
 * fields, it repeats the pass on the superclass with the same output object and seen set, so each
 * level that yields fields lands under its own class-name key. The depth counter is instance state
 * shared by all these recursive calls, so concurrent dumps on one instance would share it.
 */
package com.dradalio.core.engine.pipeline.controllers;

import app.util.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public class ReflectiveJsonDumper {
    /**
     * Must be a DumpConfigs.ClassNameFilter, because shouldDump casts it to that type.
     */
    public final DumpConfig config;
    /**
     * Number of dumpObject calls currently active on this instance, including superclass passes.
     */
    public int depth;

    public ReflectiveJsonDumper(DumpConfig config) {
        this.config = config;
        this.depth = 0;
    }


    /**
     * Returns json with one entry for objClass and one for each superclass whose pass wrote
     * something; each entry maps a class name to that level's fields. iter lives for the whole
     * walk and gains the hash code of every value that passes the filters.
     */
    public final JSONObject dumpObject(Object obj, Class<?> objClass, JSONObject json, HashSet<Integer> iter) {
        // Incremented on every call and undone in finally. Superclass passes are nested inside the
        // subclass call, so a three-level hierarchy uses three levels of depth before any field
        // value is entered.
        this.depth++;
        try {

            JSONObject tmpJson = new JSONObject();
            // 超过最大递归深度时返回空对象
            if (this.depth > 64) {
                return tmpJson;
            }
            Field[] declaredFields = objClass.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                // setAccessible lets private fields be read. An exception here or from get jumps
                // to the catch, which skips the remaining fields and the superclass pass.
                declaredFields[i].setAccessible(true);
                Object tmpObj = declaredFields[i].get(obj);
                if (tmpObj != null) {
                    Class tmpObjClass = tmpObj.getClass();
                    // Values are tracked by hash code, so two distinct values with equal hash
                    // codes count as one and only the first is dumped.
                    if (this.shouldDump(declaredFields[i], obj, tmpObj, tmpObjClass) && !iter.contains(Integer.valueOf(tmpObj.hashCode()))) {
                        iter.add(Integer.valueOf(tmpObj.hashCode()));
                        // The same key is written for every dumped field, so it ends up holding
                        // the hash code of the last value dumped at this level.
                        tmpJson.put("hashCode", tmpObj.hashCode());
                        int verdict = this.putFieldValue(declaredFields[i], obj, tmpObj, tmpJson);

                        if (verdict == 3) {
                            Logger.error(ReflectiveJsonDumper.class.getName(), declaredFields[i].getName() + " dump error");
                        } else if (verdict == 2 && !tmpObjClass.getName().equals("java.lang.Object")) {
                            JSONObject tmpJson1 = new JSONObject();
                            tmpJson1 = this.dumpObject(tmpObj, tmpObjClass, tmpJson1, iter);
                            if (tmpJson1.length() > 0) {
                                tmpJson.put(declaredFields[i].getName(), tmpJson1);
                            }
                        }
                    }
                }
            }
            if (tmpJson.length() > 0) {
                // Fields are keyed by the class that declares them, e.g. {"a.Sub": {...},
                // "a.Base": {...}} once the superclass pass has run.
                json.put(objClass.getName(), tmpJson);
            }
            Class supclz = objClass.getSuperclass();
            if (supclz != null && !supclz.getName().equals("java.lang.Object")) {
                json = this.dumpObject(obj, supclz, json, iter);
            }
        } catch (Exception e1) {
            e1.printStackTrace();

        } finally {
            this.depth--;
        }
        return json;
    }

    /**
     * Returns 1 when the value was written under the field name, 2 when no branch matched and
     * nothing was written, and 3 when an exception was thrown.
     */
    public final int putFieldValue(Field field, Object obj, Object value, JSONObject json) {
        int verdict = 2;
        String name = field.getName();
        try {
            String valueType = value.getClass().getName();
            if (valueType == "java.lang.String") {
                json.put(name, (String) value);
                verdict = 1;
            } else if (valueType == "java.lang.Boolean") {
                json.put(name, ((Boolean) value).booleanValue());
                verdict = 1;
            } else if (valueType == "java.lang.Byte") {
                json.put(name, ((Byte) value).byteValue());
                verdict = 1;
            } else if (valueType == "java.lang.Character") {
                json.put(name, ((Character) value).charValue());
                verdict = 1;
            } else if (valueType == "java.lang.Double") {
                json.put(name, ((Double) value).doubleValue());
                verdict = 1;
            } else if (valueType == "java.lang.Float") {
                json.put(name, ((Float) value).floatValue());
                verdict = 1;
            } else if (valueType == "java.lang.Integer") {
                json.put(name, ((Integer) value).intValue());
                verdict = 1;
            } else if (valueType == "java.lang.Long") {
                json.put(name, ((Long) value).longValue());
                verdict = 1;
            } else if (valueType == "java.lang.Short") {
                json.put(name, ((Short) value).shortValue());
                verdict = 1;
            } else if (field.getType().isEnum()) {
                json.put(name, ((Enum) value).name());
                verdict = 1;
            } else if (valueType == "int") {
                json.put(name, field.getInt(obj));
                verdict = 1;
            } else if (valueType == "float") {
                json.put(name, field.getFloat(obj));
                verdict = 1;
            } else if (valueType == "boolean") {
                json.put(name, field.getBoolean(obj));
                verdict = 1;
            } else if (valueType == "long") {
                json.put(name, field.getLong(obj));
                verdict = 1;
            } else if (valueType == "byte") {
                json.put(name, field.getByte(obj));
                verdict = 1;
            } else if (valueType == "char") {
                json.put(name, field.getChar(obj));
                verdict = 1;
            } else if (valueType == "double") {
                json.put(name, field.getDouble(obj));
                verdict = 1;
            } else if (valueType == "short") {
                json.put(name, field.getShort(obj));
                verdict = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            verdict = 3;
        }
        return verdict;
    }

    /**
     * Returns true only for a field that is not both static and final, whose name passes the owner
     * test, and whose value class passes the configured filter.
     */
    public final boolean shouldDump(Field field, Object obj, Object value, Class<?> valueClass) {
        int flag = field.getModifiers();
        if ((flag & Modifier.STATIC) == Modifier.STATIC && (flag & Modifier.FINAL) == Modifier.FINAL) {
            return false;
        } else {
            String fieldName = field.getName();
            // Because the test is indexOf > 0, "mOwner" gives 1 and is skipped, while "ownerId"
            // gives 0 and passes.
            if (fieldName.toLowerCase(Locale.ROOT).indexOf("owner") > 0) {
                return false;
            } else {
                // Any other DumpConfig implementation makes this cast throw ClassCastException.
                DumpConfigs.ClassNameFilter filter = (DumpConfigs.ClassNameFilter) this.config;
                boolean dumpMatch = false;
                if (filter.shouldDump(obj, field, value, valueClass)) {
                    String valueClassName = valueClass.getName();

                    // Exclusions are matched as substrings anywhere in the value's class name, and
                    // a hit rejects the field before the include list is consulted.
                    for (int j = 0; j < filter.excludedClasses.size(); ++j) {
                        if (valueClassName.indexOf(filter.excludedClasses.get(j)) >= 0) {
                            return false;
                        }
                    }

                    // At least one entry must occur somewhere in the class name for the field to
                    // be dumped, so an empty list lets nothing through.
                    for (int k = 0; k < filter.excludedPrefixes.size(); ++k) {
                        if (valueClassName.indexOf(filter.excludedPrefixes.get(k)) >= 0) {
                            dumpMatch = true;
                            break;
                        }
                    }
                }
                return !dumpMatch ? false : valueClass.getName() != "java.lang.Object";
            }
        }
    }

    /**
     * Marker type with no methods; only the ClassNameFilter form is usable by shouldDump.
     */
    public interface DumpConfig {
    }
}
