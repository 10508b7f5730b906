// Stand-in for the MF_File library: main only creates it.
package mflib;

public class MF_File {
}
