/*
 * Renders an object's field values as text by reflection, adding to what ToStringBuilderBase wrote
 * at construction. toString walks from the object's runtime class up through its superclasses and
 * calls appendFields for each class. It then finishes with the base class's end marker. Each
 * class's declared fields are sorted by name, so the output order is stable from run to run.
 */
package objectutil;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringStyle;

import validation.MessageSupplier;

public class ReflectionStringBuilder extends ToStringBuilderBase
{
    public boolean appendStatics = false;
    public boolean appendTransients = false;
    public Class<?> upToClass = null;

    /**
     * A null object fails inside requireNonNull before the base constructor runs. An upToClass
     * that the object is not an instance of is rejected only after the base constructor has
     * already written the start marker to the buffer.
     */
    public <T> ReflectionStringBuilder(T obj,
                                       ToStringStyle toStringStyle,
                                       StringBuffer buffer,
                                       Class<? super T> upToClass,
                                       boolean outputTransients,
                                       boolean outputStatics)
    {
        super(
            Objects.requireNonNull(obj, new MessageSupplier("The Object passed in should not be null.", new Object[0], 1)),
            toStringStyle,
            buffer
        );
        if(upToClass != null && !upToClass.isInstance(obj) )
        {
            throw new IllegalArgumentException("Specified class is not a superclass of the object");
        }
        this.upToClass = upToClass;
        this.appendTransients = outputTransients;
        this.appendStatics = outputStatics;
    }

    public static String reflectionToString(Object obj, ToStringStyle toStringStyle) {
        return (new ReflectionStringBuilder(obj, toStringStyle, null, null, false, false)).toString();
    }

    public void appendFields(Class<?> objectClass)
    {
        // An array object is rendered element by element through the style instead of as fields.
        if(objectClass.isArray())
        {
            this.style.reflectionAppendArrayDetail(this.buffer, null, this.object);
            return;
        }
        Field[] fields = objectClass.getDeclaredFields();
        Arrays.sort(fields, Comparator.comparing(LookupFunction.FIELD_NAME));
        AccessibleObject.setAccessible(fields, true);
        for(int i = 0; i < fields.length; i++)
        {
            Field field = fields[i];
            String fieldName = field.getName();
            // Names containing '$' are skipped, which drops synthetic fields such as an inner
            // class's outer reference. Transient and static fields appear only when their flag is
            // set, and @ToStringExclude always removes a field.
            if(field.getName().indexOf('$') == -1
                    && (!Modifier.isTransient(field.getModifiers())
                        || this.appendTransients)
                    && (!Modifier.isStatic(field.getModifiers())
                        || this.appendStatics)
                    && !field.isAnnotationPresent(ToStringExclude.class))
            {
                try
                {
                    Object fieldValue = field.get(this.object);
                    // @ToStringSummary switches the style to its summary form for that one field.
                    boolean fullDetail = !field.isAnnotationPresent(ToStringSummary.class);
                    this.style.append(this.buffer, fieldName, fieldValue, Boolean.valueOf(fullDetail));
                }
                catch(IllegalAccessException illegalaccessexception)
                {
                    throw new InternalError(android.support.v4.media.StringBuilderHelper.newBuilder("Unexpected IllegalAccessException: ").append(illegalaccessexception.getMessage()).toString());
                }
            }
        }

    }

    @Override
    public String toString()
    {
        if(this.object == null)
        {
            return this.style.getNullText();
        }
        Class<?> clazz = this.object.getClass();
        appendFields(clazz);
        // Example: with C extends B extends A and upToClass B, fields of C and then B are appended
        // and the walk stops. With upToClass null the walk continues up to the class that has no
        // superclass. Fields go into the shared buffer, so every call appends them again; call
        // toString once per builder.
        do {
            if(clazz.getSuperclass() == null) {
                break;
            }
            if(clazz == this.upToClass) {
                break;
            }
            clazz = clazz.getSuperclass();
            appendFields(clazz);
        } while(true);
        return super.toString();
    }
}
