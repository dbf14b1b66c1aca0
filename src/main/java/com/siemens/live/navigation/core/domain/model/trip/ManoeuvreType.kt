/*
 * Enumerates step instructions, from turns and keep or sharp variants to roundabouts, ferries,
 * elevators, escalators and stairs.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class ManoeuvreType {
  NOT_SET,
  FROM,
  TO,
  ON,
  LEFT,
  RIGHT,
  KEEP_LEFT,
  KEEP_RIGHT,
  HALF_LEFT,
  HALF_RIGHT,
  KEEP_HALF_LEFT,
  KEEP_HALF_RIGHT,
  SHARP_LEFT,
  SHARP_RIGHT,
  KEEP_SHARP_LEFT,
  KEEP_SHARP_RIGHT,
  STRAIGHT,
  U_TURN,
  ENTER,
  LEAVE,
  ENTER_ROUNDABOUT,
  STAY_IN_ROUNDABOUT,
  LEAVE_ROUNDABOUT,
  ENTER_FERRY,
  LEAVE_FERRY,
  CHANGE_HIGHWAY,
  CHECK_IN_FERRY,
  CHECK_OUT_FERRY,
  ELEVATOR,
  ELEVATOR_DOWN,
  ELEVATOR_UP,
  ESCALATOR,
  ESCALATOR_DOWN,
  ESCALATOR_UP,
  STAIRS,
  STAIRS_DOWN,
  STAIRS_UP,
  /**
   * UNKNOWN and NOT_SET are distinct constants, so a `when` must handle each.
   */
  UNKNOWN;
}
