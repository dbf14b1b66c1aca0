package talnolor

/**
 * Marks the train search's request screen ([TrainSearchFragment2]), the form whose search opens the list of matching
 * trains ([TrainSearchFragment]).
 */
interface TrainSearchContract
