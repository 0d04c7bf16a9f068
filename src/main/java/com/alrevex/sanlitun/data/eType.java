/*
 * Kinds of board entries; baseInfo.setId assigns element or panda.
 */
package com.alrevex.sanlitun.data;

public enum eType{
  element,panda,women
}
