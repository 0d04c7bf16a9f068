/*
 * Wraps the directory path under which video files are saved and looked up.
 */
package com.calvidor.appoffer;

public final class CacheLocation
{
  public String path;

  public CacheLocation(String path)
  {
    this.path = path;
  }
}
