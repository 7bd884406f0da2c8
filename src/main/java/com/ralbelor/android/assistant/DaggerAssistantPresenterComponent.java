/*
 * Dagger-built AssistantPresenterComponent. With no modules or dependencies to supply, both
 * builder().build() and create() return a new, empty component holding no state.
 */
package com.ralbelor.android.assistant;

public final class DaggerAssistantPresenterComponent implements AssistantPresenterComponent {
   private DaggerAssistantPresenterComponent(Builder builder) {
    
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  public static AssistantPresenterComponent create() {
    return new Builder().build();
  }
  
  public static final class Builder {
    private Builder() {
    }
    
    public AssistantPresenterComponent build() {
      return new DaggerAssistantPresenterComponent(this);
    }
  }
}
