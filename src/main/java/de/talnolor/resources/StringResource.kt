/*
 * Lists the keys that Text.FromResource carries and that a ResourceProvider turns into strings,
 * grouped by the kind of text they produce.
 */
package de.talnolor.resources

enum class StringResource {
    /**
     * Distance keys, one for each unit in metric and imperial measure.
     */
    distance_meters,
    distance_kilometers,
    distance_feet,
    distance_miles,

    connection_details_description_alternatives_range,
    connection_details_description_alternatives,
    connection_details_text_travel_distance,

    /**
     * Platform keys come in triples for each type suffix: a short label, a long label and an a11y
     * form for accessibility output.
     */
    platform_short_type_pl,
    platform_long_type_pl,
    a11y_platform_type_pl,
    platform_short_type_ci,
    platform_long_type_ci,
    a11y_platform_type_ci,
    platform_short_type_co,
    platform_long_type_co,
    a11y_platform_type_co,
    platform_short_type_fl,
    platform_long_type_fl,
    a11y_platform_type_fl,
    platform_short_type_ga,
    platform_long_type_ga,
    a11y_platform_type_ga,
    platform_short_type_pi,
    platform_long_type_pi,
    a11y_platform_type_pi,
    platform_short_type_sl,
    platform_long_type_sl,
    a11y_platform_type_sl,
    platform_short_type_st,
    platform_long_type_st,
    a11y_platform_type_st,
    platform_short_type_u,
    platform_long_type_u,
    a11y_platform_type_u,

    /**
     * Platform change and transfer keys, most of them paired with an a11y variant that replaces
     * the visual wording.
     */
    platform_change_a_instead_of_b,
    a11y_change_platform_a_instead_of_platform_b,
    change_platform_a_only,
    a11y_change_platform_a_only,
    connection_details_transfer_instruction_platform_to_platform,
    a11y_connection_details_transfer_instruction_platform_to_platform,
    connection_details_transfer_instruction_from_a,
    a11y_connection_details_transfer_instruction_from_a,
    connection_details_transfer_instruction_to_b,
    a11y_dashboard_variants_departure,
}
