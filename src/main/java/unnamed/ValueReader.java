/*
 * Reads primitive, string and object values one call at a time. Through bindField and select, it
 * returns narrower readers bound to a descriptor.
 */
package unnamed;

public interface ValueReader {
  boolean readBoolean();

  byte readByte();

  char readChar();

  double readDouble();

  float readFloat();

  Object readObject(Serializer serializer);

  
  String readString();
  
  CompositeReader bindField(Descriptor field);

  int getTypeId();

  PermissionResultCallback getDescriptor();

  int readIntField(Descriptor descriptor);

  short readShort();

  long readLong();

  boolean isNull();

  ValueReader select(Descriptor descriptor);
}
