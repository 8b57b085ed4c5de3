/*
 * Immutable, serializable pair of an integer error code and its text description, both set once in
 * the constructor.
 */
package com.privora.acessobio_android.services.dto;

import java.io.Serializable;

public class Error implements Serializable {
  private final int code;
  private final String description;

  public Error(int _code, String _description) {
    code = _code;
    description = _description;
  }

  public int getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }
}
