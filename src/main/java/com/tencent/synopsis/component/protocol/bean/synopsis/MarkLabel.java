/*
 * Describes a label as a byte type, a text content and an optional nested Action struct,
 * serialized under tags 0, 1 and 2. readFrom treats every tag as optional, so any of them may be
 * missing from the stream. The static cache_action instance is the template the reader uses to
 * decode tag 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MarkLabel extends JceStruct {
   public byte type;
   public String content;
   public Action action;
   static Action cache_action;

   public MarkLabel() {
      this.type = 0;
      this.content = "";
      this.action = null;
   }

   public MarkLabel(byte type) {
      this.type = 0;
      this.content = "";
      this.action = null;
      this.type = type;
   }

   public MarkLabel(byte type, String content) {
      this.type = 0;
      this.content = "";
      this.action = null;
      this.type = type;
      this.content = content;
   }

   public MarkLabel(byte type, String content, Action action) {
      this.type = 0;
      this.content = "";
      this.action = null;
      this.type = type;
      this.content = content;
      this.action = action;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.type, 0);
      if (this.content != null) {
         stream.write(this.content, 1);
      }

      if (this.action != null) {
         stream.write(this.action, 2);
      }

   }

   public void readFrom(JceInputStream stream) {
      // The byte overload of read keeps the existing type when tag 0 is absent.
      this.type = stream.read(this.type, 0, false);
      this.content = stream.readString(1, false);
      // The cast is needed because the struct read returns the JceStruct base type.
      this.action = (Action)stream.read(cache_action, 2, false);
   }

   public String toString() {
      return "MarkLabel { type= " + this.type + ",content= " + this.content + ",action= " + this.action + " }";
   }

   static {
      cache_action = new Action();
   }
}
