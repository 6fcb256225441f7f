/*
 * Binds one reflected Java field to a JSON property name, with writer and reader adapters and
 * flags for whether it takes part in serialization and deserialization. writeField reads the value
 * through the accessor method when one is set, otherwise directly from the field, then writes name
 * and value unless the value is the object itself.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundField {
	public BoundField(String jsonName, Field field, Method accessor, com.google.gson.b writer, com.google.gson.b reader, boolean serialized, boolean deserialized) {
		this.accessor = accessor;
		this.writer = writer;
		this.reader = reader;
		this.serialized = serialized;
		this.deserialized = deserialized;
		this.jsonName = jsonName;
		this.field = field;
		// Taken from the reflected field, so it can differ from jsonName.
		this.fieldName = field.getName();
	}

	public final void writeField(JsonWriter out, Object value) throws IllegalAccessException {
		Object fieldValue;
		if (this.accessor != null) {
			try {
				// An exception thrown inside the accessor becomes a JsonIOException naming the
				// accessor, with the accessor's own exception as cause rather than the reflective
				// wrapper.
				fieldValue = this.accessor.invoke(value, null);
			} catch (InvocationTargetException e) {
				String description = ReflectionHelper.describe(this.accessor, false);
				throw new JsonIOException(Strings.concat("Accessor ", description, " threw exception"), e.getCause());
			}
		} else {
			fieldValue = this.field.get(value);
		}

		// A field holding the object itself is skipped to avoid endless recursion.
		if (fieldValue != value) {
			out.name(this.jsonName);
			this.writer.write(out, fieldValue);
		}
	}

	public final boolean serialized;
	public final boolean deserialized;
	public final String jsonName;
	public final Field field;
	public final String fieldName;
	public final Method accessor;
	public final com.google.gson.b writer;
	public final com.google.gson.b reader;


}
