package de.talnolor.rmv.planner

/**
 * The map's planner entry names the planner by its other name; both are the one screen [PlannerFragment].
 */
typealias RmvPlannerFragment = PlannerFragment
