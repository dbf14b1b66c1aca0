/*
 * Builds a list of provider instances from seventeen numbered provider classes. A new instance of
 * a class is added only when that class's static isAvailable check passes.
 */
package talnolor;

import java.util.ArrayList;
import java.util.List;

public abstract class AvailableProviders {
  /**
   * The checks run in numeric order from 01 to 17, so the list keeps that order with unavailable
   * classes left out. Each call builds a new list with new instances, and the list is empty when
   * no check passes. The list is raw-typed, so callers see its elements as Object.
   */
  public static List getAvailable() {
    List list = new ArrayList<>();
    if (AvailableProvider01.isAvailable()) {
      list.add(new AvailableProvider01());
    }

    if (AvailableProvider02.isAvailable()) {
      list.add(new AvailableProvider02());
    }

    if (AvailableProvider03.isAvailable()) {
      list.add(new AvailableProvider03());
    }

    if (AvailableProvider04.isAvailable()) {
      list.add(new AvailableProvider04());
    }

    if (AvailableProvider05.isAvailable()) {
      list.add(new AvailableProvider05());
    }

    if (AvailableProvider06.isAvailable()) {
      list.add(new AvailableProvider06());
    }

    if (AvailableProvider07.isAvailable()) {
      list.add(new AvailableProvider07());
    }

    if (AvailableProvider08.isAvailable()) {
      list.add(new AvailableProvider08());
    }

    if (AvailableProvider09.isAvailable()) {
      list.add(new AvailableProvider09());
    }

    if (AvailableProvider10.isAvailable()) {
      list.add(new AvailableProvider10());
    }

    if (AvailableProvider11.isAvailable()) {
      list.add(new AvailableProvider11());
    }

    if (AvailableProvider12.isAvailable()) {
      list.add(new AvailableProvider12());
    }

    if (AvailableProvider13.isAvailable()) {
      list.add(new AvailableProvider13());
    }

    if (AvailableProvider14.isAvailable()) {
      list.add(new AvailableProvider14());
    }

    if (AvailableProvider15.isAvailable()) {
      list.add(new AvailableProvider15());
    }

    if (AvailableProvider16.isAvailable()) {
      list.add(new AvailableProvider16());
    }

    if (AvailableProvider17.isAvailable()) {
      list.add(new AvailableProvider17());
    }

    return list;
  }
}
