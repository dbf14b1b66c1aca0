package talnolor

/** A [Profile] built from the cloud storage's entries of one user token. */
class CloudProfile : Profile()
